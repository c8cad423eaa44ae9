/*
 * Click handler that asks the activity to request the book detail again, unlike
 * ErrorReloadListener, which reloads the whole page from the intent.
 */
package app.app.novel.detail.impl;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ReloadClickListener implements View.OnClickListener {
    private final DiscoveryNovelDetailActivity activity;

    public ReloadClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.doRequestDetail(activity);
    }
}
