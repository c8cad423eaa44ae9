/*
 * Puts a locally opened file on the shelf. It builds a BookInfo from the intent's data URI and the
 * given type, then inserts a shelf row under the last saved uid.
 */
package novel.reader.sdk.theme.bridge;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.app.novel.info.BookInfo;
import novel.reader.sdk.discovery.home.FileOpenHandler;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.host.CommandHandler;
import novel.reader.sdk.host.UidManager;

public class FileOpenHandlerImpl implements FileOpenHandler {
    @Override
    public void handleIntent(Intent intent, String type) {
        BookInfo book = CommandHandler.localBook(intent.getDataString(), type);
        // A URI with an unsupported type or no path stops here, before the database is touched.
        if (book == null) {
            return;
        }
        String uid = UidManager.getUid();
        ContentValues values = new ContentValues();
        // Long.parseLong throws if the book's gid is not a decimal number.
        values.put("gid", Long.parseLong(book.gid));
        // With no saved uid, the row is stored under anonymous.
        values.put("uid", TextUtils.isEmpty(uid) ? "anonymous" : uid);
        values.put("name", book.name);
        values.put("book_type", type);
        values.put("extra_data", book.extraData);
        values.put("last_update_time", System.currentTimeMillis());
        // If the row breaks a table constraint, CONFLICT_IGNORE keeps the existing row and inserts
        // nothing.
        NovelDbManager.getInstance().getWritableDatabase().insertWithOnConflict("shelf", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }
}
