/*
 * On a bookmark tap, moves the activity's current book to that bookmark's chapter and offset,
 * saves the reading record, then opens the reader.
 */
package app.app.novel.detail.impl;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.app.novel.data.OnlineBookInfo;
import app.app.novel.data.ReaderLauncher;
import app.app.novel.info.BookmarkList;

public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    private final DiscoveryNovelDetailActivity activity;

    public BookmarkItemClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookmarkList.Item item = (BookmarkList.Item) parent.getItemAtPosition(position);
        OnlineBookInfo book = DiscoveryNovelDetailActivity.getNovelInfo(activity);
        // The activity's book object is changed in place, so later reads of it see the bookmark
        // position too; saveNovelRecord runs before openBook, so the stored record already holds
        // that position when the reader starts.
        book.currentChapterIndex = item.chapterIndex;
        book.chapterOffset = item.offset;
        DiscoveryNovelDetailActivity.saveNovelRecord(activity);
        ReaderLauncher.getInstance().openBook(activity, book, false);
    }
}
