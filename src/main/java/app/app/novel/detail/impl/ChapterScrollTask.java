/*
 * Runnable that jumps the activity's chapter list to the position fixed at construction by calling
 * setSelection when it runs.
 */
package app.app.novel.detail.impl;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ChapterScrollTask implements Runnable {
    private final DiscoveryNovelDetailActivity activity;
    private final int position;

    public ChapterScrollTask(DiscoveryNovelDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        DiscoveryNovelDetailActivity.getChapterListView(activity).setSelection(position);
    }
}
