/*
 * Singleton that reads and writes bookshelf rows in the shelf table of the NovelDbManager
 * database, converting between rows and ShelfNovelBook. Lookups by string gid go through toLong,
 * so a non-numeric gid is looked up as 0. Writes replace any conflicting row and stamp the current
 * uid, or anonymous when none is set.
 */
package app.app.novel.detail.impl.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.app.novel.data.NovelUtils;
import app.app.novel.data.model.ShelfItem;
import app.app.novel.data.model.ShelfNovelBook;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.host.UidManager;

public class NovelShelfManager {
    private static final NovelShelfManager sInstance = new NovelShelfManager();

    public static NovelShelfManager getInstance() {
        return sInstance;
    }

    public ShelfItem getBookByGid(String gid) {
        return getBookById(NovelUtils.toLong(gid));
    }

    public ShelfNovelBook getBookById(long gid) {
        // All columns are selected and only the first matching row is read; no match returns null,
        // and try-with-resources closes the cursor on every path.
        try (Cursor c = NovelDbManager.getInstance().getReadableDatabase().query("shelf", null, "gid=?",
                new String[]{String.valueOf(gid)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            ShelfNovelBook book = new ShelfNovelBook();
            book.gid = gid;
            book.uid = get(c, "uid");
            book.name = get(c, "name");
            book.author = get(c, "author");
            book.coverUrl = get(c, "cover_url");
            book.cpsrc = get(c, "cpsrc");
            book.readChapterId = get(c, "read_chapter_id");
            book.currentChapter = get(c, "current_chapter");
            book.readProgress = get(c, "read_progress");
            book.extraData = get(c, "extra_data");
            // getColumnIndexOrThrow makes a missing column throw IllegalArgumentException instead
            // of reading index -1.
            book.lastUpdateTime = c.getLong(c.getColumnIndexOrThrow("last_update_time"));
            book.bookType = get(c, "book_type");
            book.updateStatus = c.getInt(c.getColumnIndexOrThrow("update_status"));
            return book;
        }
    }

    private static String get(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }

    public void saveBook(ShelfNovelBook book) {
        String uid = UidManager.getUid();
        ContentValues values = new ContentValues();
        values.put("gid", book.gid);
        // A null or empty uid is stored as anonymous, so rows saved with no signed-in user all
        // carry that value.
        values.put("uid", TextUtils.isEmpty(uid) ? "anonymous" : uid);
        values.put("name", book.name);
        values.put("author", book.author);
        values.put("cover_url", book.coverUrl);
        values.put("cpsrc", book.cpsrc);
        values.put("read_chapter_id", book.readChapterId);
        values.put("current_chapter", book.currentChapter);
        values.put("read_progress", book.readProgress);
        values.put("extra_data", book.extraData);
        values.put("last_update_time", book.lastUpdateTime);
        values.put("book_type", book.bookType);
        values.put("update_status", book.updateStatus);
        // CONFLICT_REPLACE deletes the clashing row and inserts this one, so fields left null here
        // overwrite earlier stored values instead of keeping them.
        NovelDbManager.getInstance().getWritableDatabase().insertWithOnConflict("shelf", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
