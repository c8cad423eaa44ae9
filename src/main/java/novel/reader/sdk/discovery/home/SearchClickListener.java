/*
 * Click handler that opens DiscoveryNovelDetailActivity for search, passing a request URL and the
 * localized search title as extras.
 */
package novel.reader.sdk.discovery.home;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import novel.reader.sdk.host.NovelHost;

public class SearchClickListener implements View.OnClickListener {
    final NovelHomeActivity activity;

    public SearchClickListener(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DiscoveryNovelDetailActivity.class);
        // Uses the search_url setting when one is stored; otherwise it falls back to the server
        // URL plus /search?from=novel, so a server base X gives X/search?from=novel.
        intent.putExtra("key_request_url", NovelHost.getSettings().getString("search_url", NovelHost.getServerUrl() + "/search?from=novel"));
        intent.putExtra("key_novel_title", activity.getString(R.string.novel_search));
        activity.startActivity(intent);
    }
}
