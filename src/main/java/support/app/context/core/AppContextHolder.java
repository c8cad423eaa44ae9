/*
 * Static slot for the application context; getAppContext returns null until setAppContext is
 * called.
 */
package support.app.context.core;

import android.content.Context;

public class AppContextHolder {
    private static Context sContext;

    public static Context getAppContext() {
        return sContext;
    }

    public static void setAppContext(Context c) {
        sContext = c;
    }
}
