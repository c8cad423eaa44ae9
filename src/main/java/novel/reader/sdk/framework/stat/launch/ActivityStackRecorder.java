/*
 * Logs the given activity's simple class name under the ActivityStack tag.
 */
package novel.reader.sdk.framework.stat.launch;

import android.app.Activity;

import novel.reader.sdk.discovery.home.NovelLog;

public class ActivityStackRecorder {
    public static void record(Activity activity) {
        NovelLog.log("ActivityStack", activity.getClass().getSimpleName());
    }
}
