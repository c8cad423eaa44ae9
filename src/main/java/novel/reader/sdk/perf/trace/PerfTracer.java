/*
 * begin logs the given trace name under the PerfTracer tag.
 */
package novel.reader.sdk.perf.trace;

import novel.reader.sdk.discovery.home.NovelLog;

public class PerfTracer {
    public static void begin(String name) {
        NovelLog.log("PerfTracer", "begin " + name);
    }
}
