/*
 * A singleton, created on first use; release clears the shared instance, so the next getInstance
 * call builds a new one.
 */
package novel.reader.sdk.host.reader;

public class ReaderPluginManager {
    public static ReaderPluginManager sInstance;

    public static ReaderPluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new ReaderPluginManager();
        }
        return sInstance;
    }

    public void release() {
        sInstance = null;
    }
}
