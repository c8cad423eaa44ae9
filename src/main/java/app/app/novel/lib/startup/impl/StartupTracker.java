/*
 * Process-wide singleton; markStart calls begin on the SDK's startup tracker singleton.
 */
package app.app.novel.lib.startup.impl;

public class StartupTracker {

    private static final StartupTracker sInstance = new StartupTracker();

    public static StartupTracker getInstance() {
        return sInstance;
    }

    public void markStart() {
        novel.reader.sdk.framework.startup.tracker.StartupTracker.getInstance().begin();
    }
}
