/*
 * Click handler for the error view that reloads the detail page from the activity's current
 * intent, repeating the same request.
 */
package app.app.novel.detail.impl;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ErrorReloadListener implements View.OnClickListener {

    private final DiscoveryNovelDetailActivity activity;

    public ErrorReloadListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.reloadPage(activity, activity.getIntent());
    }
}
