/*
 * SQLite helper for novel_shelf.db at schema version 1, creating a shelf table keyed by gid and a
 * bookmark table with an autoincrement id. getInstance keeps one shared helper per application
 * context and rebuilds it when AppContextHolder returns a different context. Reads go through a
 * raw shelf cursor or getAllBooks, which maps gid, uid and name into BookInfo; updateBook writes
 * back only uid.
 */
package novel.reader.sdk.discovery.home.db;

import android.content.Context;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import novel.reader.sdk.host.model.BookInfo;
import support.app.context.core.AppContextHolder;

public class NovelDbManager extends SQLiteOpenHelper {
    public static NovelDbManager sInstance;
    public final Context context;

    public NovelDbManager(Context context) {
        super(context, "novel_shelf.db", null, 1);
        this.context = context;
    }

    public static synchronized NovelDbManager getInstance() {
        Context context = AppContextHolder.getAppContext();
        // The context is compared by identity, so a different context object replaces the cached
        // helper; synchronized keeps concurrent callers from each creating one.
        if (sInstance == null || sInstance.context != context) {
            sInstance = new NovelDbManager(context);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so schema changes here reach
        // existing databases only through a version bump handled in onUpgrade.
        db.execSQL("CREATE TABLE shelf (gid INTEGER PRIMARY KEY, uid TEXT, name TEXT, author TEXT, cover_url TEXT, cpsrc TEXT, read_chapter_id TEXT, current_chapter TEXT, read_progress TEXT, extra_data TEXT, last_update_time INTEGER, book_type TEXT, update_status INTEGER)");
        db.execSQL("CREATE TABLE bookmark (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid INTEGER, chapter_index INTEGER, chapter_title TEXT, offset TEXT, text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor queryShelfCursor() {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().query("shelf", null, null, null, null, null, null);
    }

    public List<BookInfo> getAllBooks() {
        List<BookInfo> books = new ArrayList<>();
        // try-with-resources closes the cursor even if a row read throws; an empty table yields an
        // empty list.
        try (Cursor cursor = getReadableDatabase().query("shelf", new String[]{"gid", "uid", "name"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                BookInfo book = new BookInfo();
                // Column indexes follow the projection order: gid, uid, name.
                book.id = cursor.getLong(0);
                book.uid = cursor.getString(1);
                book.name = cursor.getString(2);
                books.add(book);
            }
        }
        return books;
    }

    public void updateBook(BookInfo book) {
        ContentValues values = new ContentValues();
        values.put("uid", book.uid);
        // Matches the row by gid; when no row has that id, nothing changes and no row is inserted.
        getWritableDatabase().update("shelf", values, "gid=?", new String[]{String.valueOf(book.id)});
    }
}
