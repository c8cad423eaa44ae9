/*
 * Static runtime access: one NovelHostContext, created on first use and then shared, and the
 * application context from AppContextHolder, which is null until setAppContext runs. onHomeCreated
 * writes a log line.
 */
package novel.reader.sdk.framework.runtime;

import android.content.Context;

import novel.reader.sdk.discovery.home.NovelLog;
import support.app.context.core.AppContextHolder;

public class NovelRuntime {
    public static boolean DEBUG;
    private static NovelHostContext sHostContext;

    public static NovelHostContext getHostContext() {
        if (sHostContext == null) {
            sHostContext = new NovelHostContext();
        }
        return sHostContext;
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static void onHomeCreated() {
        NovelLog.log("NovelRuntime", "home created");
    }
}
