/*
 * A singleton, created on first use, with a reading flag and an untyped callback; tests reset it
 * by setting sInstance to null.
 */
package novel.reader.sdk.host.reader;

public class ReaderManager {
    public static ReaderManager sInstance;
    public boolean isReading;
    public Object callback;

    public static ReaderManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderManager();
        }
        return sInstance;
    }
}
