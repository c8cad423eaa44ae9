/*
 * A singleton, created on first use, holding one shared ContentValues that stays null until a
 * caller assigns it; the public static instance field can be reset.
 */
package novel.reader.sdk.discovery.home.util.stat;

import android.content.ContentValues;

public class ReadProgressCache {
    public static ReadProgressCache sInstance;
    public ContentValues values;

    public static ReadProgressCache getInstance() {
        if (sInstance == null) {
            sInstance = new ReadProgressCache();
        }
        return sInstance;
    }
}
