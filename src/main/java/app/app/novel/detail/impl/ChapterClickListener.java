/*
 * Opens the reader at the chapter whose index is stored as the clicked view's tag, after writing
 * that index into the activity's book and saving the record.
 */
package app.app.novel.detail.impl;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.app.novel.data.OnlineBookInfo;
import app.app.novel.data.ReaderLauncher;

public class ChapterClickListener implements View.OnClickListener {
    private final DiscoveryNovelDetailActivity activity;

    public ChapterClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OnlineBookInfo book = DiscoveryNovelDetailActivity.getNovelInfo(activity);
        // The tag must be an Integer: a null tag throws NullPointerException on unboxing, and any
        // other type throws ClassCastException.
        book.currentChapterIndex = (Integer) v.getTag();
        DiscoveryNovelDetailActivity.saveNovelRecord(activity);
        ReaderLauncher.getInstance().openBook(activity, book, false);
    }
}
