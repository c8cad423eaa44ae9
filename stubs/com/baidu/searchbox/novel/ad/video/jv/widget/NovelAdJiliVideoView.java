// Stand-in for the rewarded-video ad SDK's view; only its reward event type is used.
package com.baidu.searchbox.novel.ad.video.jv.widget;

public class NovelAdJiliVideoView {
    public static class RewardEvent {
    }
}
