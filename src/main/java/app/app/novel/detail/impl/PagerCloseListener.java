/*
 * Close button handler that only starts the activity's hide animation on the pager tab host;
 * removal is left to whatever listens for that animation's end.
 */
package app.app.novel.detail.impl;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class PagerCloseListener implements View.OnClickListener {
    private final DiscoveryNovelDetailActivity activity;

    public PagerCloseListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelDetailActivity.getPagerTabHost(activity)
                .startAnimation(DiscoveryNovelDetailActivity.getHideAnimation(activity));
    }
}
