/*
 * shouldIntercept returns false; getBookStoreUrl returns the saved book_store_url setting, or else
 * a bookstore path on the configured server URL.
 */
package novel.reader.sdk.host.entry.guard;

import android.app.Activity;

import novel.reader.sdk.host.NovelHost;

public class NovelEntryGuard {
    public static boolean shouldIntercept(Activity activity) {
        return false;
    }

    public static String getBookStoreUrl() {
        return NovelHost.getSettings().getString("book_store_url", NovelHost.getServerUrl() + "/bookstore?from=novel");
    }
}
