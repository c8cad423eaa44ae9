/*
 * Sends every message to Android's log at info level under the caller's tag.
 */
package novel.reader.sdk.discovery.home;

import android.util.Log;

public class NovelLog {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
