/*
 * Small helpers: closing a resource while swallowing errors, running a task on a new named thread,
 * and logging stat values as one array string.
 */
package novel.reader.sdk.common.thread.utils;

import java.io.Closeable;
import java.util.Arrays;

import novel.reader.sdk.discovery.home.NovelLog;

public class NovelUtils {
    public static void closeSafely(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ignored) {
        }
    }

    public static void runOnWorker(Runnable r, String name, int priority) {
        new Thread(r, name).start();
    }

    public static void statEvent(String... values) {
        // Example: statEvent("a", "b") logs "[a, b]" under the NovelStat tag.
        NovelLog.log("NovelStat", Arrays.toString(values));
    }
}
