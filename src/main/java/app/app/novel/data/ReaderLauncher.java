/*
 * Singleton that starts the reader through an implicit intent whose action is the package name
 * plus ".action.READ", carrying the book in the key_novel_info extra.
 */
package app.app.novel.data;

import android.content.Context;
import android.content.Intent;

import app.app.novel.info.BookInfo;
import novel.reader.sdk.host.reader.ReaderManager;

public class ReaderLauncher {
    private static final ReaderLauncher sInstance = new ReaderLauncher();

    public static ReaderLauncher getInstance() {
        return sInstance;
    }

    public void openBook(Context context, BookInfo book, boolean fromShelf) {
        Intent intent = new Intent(context.getPackageName() + ".action.READ");
        // NEW_TASK lets callers pass the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_novel_info", book);
        context.startActivity(intent);
        // The reading flag is set as soon as the intent is dispatched, before the reader screen
        // appears.
        ReaderManager.getInstance().isReading = true;
    }
}
