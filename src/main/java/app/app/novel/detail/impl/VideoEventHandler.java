/*
 * Event-bus handler that reloads the detail page from the activity's intent when a
 * NovelAdJiliVideoView reward event arrives; NovelEventBus delivers it on the main thread.
 */
package app.app.novel.detail.impl;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.app.novel.app.NovelEventBus;

public class VideoEventHandler implements NovelEventBus.Handler<NovelAdJiliVideoView.RewardEvent> {

    private final DiscoveryNovelDetailActivity activity;

    public VideoEventHandler(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(NovelAdJiliVideoView.RewardEvent event) {
        DiscoveryNovelDetailActivity.reloadPage(activity, activity.getIntent());
    }
}
