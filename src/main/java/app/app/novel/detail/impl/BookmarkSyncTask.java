/*
 * Runnable that loads every bookmark for the current book's gid from the bookmark table, ordered
 * by _id, and posts the list to the activity's bookmark handler as a BOOKMARK_LOAD_SUCCESS
 * message. The query blocks, so running it on a worker thread keeps it off the UI thread.
 */
package app.app.novel.detail.impl;

import android.database.Cursor;
import android.os.Handler;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.app.novel.info.BookmarkList;
import novel.reader.sdk.discovery.home.db.NovelDbManager;

public class BookmarkSyncTask implements Runnable {
    private final DiscoveryNovelDetailActivity activity;

    public BookmarkSyncTask(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BookmarkList bookmarks = new BookmarkList();
        String gid = DiscoveryNovelDetailActivity.getNovelInfo(activity).gid;
        // try-with-resources closes the cursor even when a read throws; a null gid makes binding
        // the selection argument throw.
        try (Cursor cursor = NovelDbManager.getInstance().getReadableDatabase().query("bookmark",
                new String[]{"chapter_index", "chapter_title", "offset", "text"}, "gid = ?",
                new String[]{gid}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                BookmarkList.Item item = new BookmarkList.Item();
                // Column indexes 0 to 3 follow the projection order above, so the two must change
                // together.
                item.chapterIndex = cursor.getInt(0);
                item.chapterTitle = cursor.getString(1);
                item.offset = cursor.getString(2);
                item.text = cursor.getString(3);
                bookmarks.add(item);
            }
        }
        Handler handler = DiscoveryNovelDetailActivity.getBookmarkHandler(activity);
        // With no handler the loaded list is dropped; otherwise it travels as the message's obj.
        if (handler != null) {
            handler.obtainMessage(DiscoveryNovelDetailActivity.BOOKMARK_LOAD_SUCCESS, bookmarks).sendToTarget();
        }
    }
}
