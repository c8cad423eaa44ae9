/*
 * onHomeResume logs how many milliseconds have passed since HomeLaunchRecord.startTime.
 */
package novel.reader.sdk.startup;

import novel.reader.sdk.discovery.home.HomeLaunchRecord;
import novel.reader.sdk.discovery.home.NovelLog;

public class NovelSdkInit {
    public static void onHomeResume() {
        NovelLog.log("NovelSdkInit", "home resumed " + (System.currentTimeMillis() - HomeLaunchRecord.startTime) + " ms after launch");
    }
}
