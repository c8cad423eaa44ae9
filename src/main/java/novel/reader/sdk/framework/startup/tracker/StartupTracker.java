/*
 * An eagerly created singleton; begin logs the current wall-clock time in milliseconds under the
 * StartupTracker tag.
 */
package novel.reader.sdk.framework.startup.tracker;

import novel.reader.sdk.discovery.home.NovelLog;

public class StartupTracker {
    private static final StartupTracker sInstance = new StartupTracker();

    public static StartupTracker getInstance() {
        return sInstance;
    }

    public void begin() {
        NovelLog.log("StartupTracker", "begin " + System.currentTimeMillis());
    }
}
