/*
 * Pushes the signed-in user's shelf rows to the server and stores whatever merged list the server
 * returns. sync returns at once when no login uid is saved or the host settings turn sync off.
 * Otherwise a worker task does the work: it reads every shelf column for that uid into a JSON
 * array, POSTs the array, parses the reply as a JSON array and inserts each entry. A shelf refresh
 * is posted to the main thread only when at least one row is new. Any exception ends the run with
 * a log line.
 */
package novel.reader.sdk.discovery.home.sync;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import novel.reader.sdk.common.thread.utils.NovelUtils;
import novel.reader.sdk.discovery.home.NovelLog;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuController;
import novel.reader.sdk.framework.runtime.NovelRuntime;
import novel.reader.sdk.host.NovelHost;

public class CloudSyncManager {
    public static void sync() {
        String uid = NovelHost.getLoginUid();
        if (TextUtils.isEmpty(uid) || !NovelRuntime.getHostContext().isSyncEnabled()) {
            return;
        }
        NovelUtils.runOnWorker(() -> {
            SQLiteDatabase db = NovelDbManager.getInstance().getWritableDatabase();
            // A null column list selects every column, and these names decide both what is
            // uploaded and which reply keys are copied back.
            try (Cursor cursor = db.query("shelf", null, "uid=?", new String[]{uid}, null, null, null)) {
                String[] columns = cursor.getColumnNames();
                JSONArray books = new JSONArray();
                while (cursor.moveToNext()) {
                    JSONObject book = new JSONObject();
                    for (int i = 0; i < columns.length; i++) {
                        // Integer cells are sent as JSON numbers and all other cells as strings. A
                        // null cell gives put a null value, which leaves the key out of the
                        // object.
                        book.put(columns[i], cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i) : cursor.getString(i));
                    }
                    books.put(book);
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(NovelHost.getServerUrl() + "/shelf?uid=" + uid).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(books.toString().getBytes(StandardCharsets.UTF_8));
                }
                JSONArray merged = new JSONArray(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
                int added = 0;
                for (int i = 0; i < merged.length(); i++) {
                    JSONObject book = merged.getJSONObject(i);
                    ContentValues values = new ContentValues();
                    for (String column : columns) {
                        // Keys that are missing or null in the reply are skipped, and each value
                        // that is present is stored as its string form.
                        if (!book.isNull(column)) {
                            values.put(column, book.getString(column));
                        }
                    }
                    // The uid is always set to the signed-in user, whatever value the reply
                    // carried.
                    values.put("uid", uid);
                    // With CONFLICT_IGNORE a row that hits a constraint returns -1, so added
                    // counts only new rows. For example, a reply of 5 books of which 3 already
                    // exist gives added = 2, and the refresh is posted.
                    if (db.insertWithOnConflict("shelf", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1) {
                        added++;
                    }
                }
                if (added > 0) {
                    new Handler(Looper.getMainLooper()).post(ShelfMenuController::refreshShelf);
                }
                NovelLog.log("NovelCloudSync", "synced " + merged.length() + " books for " + uid);
            } catch (Exception e) {
                NovelLog.log("NovelCloudSync", "sync failed: " + e);
            }
        }, "CLOUD_SYNC", 3);
    }
}
