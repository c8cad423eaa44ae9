/*
 * Appends a package-name query parameter to URLs, using the context stored by init.
 */
package app.app.novel.lib.util;

import android.content.Context;
import android.text.TextUtils;

public class NovelUrlHelper {

    private static Context sContext;

    public static void init(Context context, boolean debug) {
        sContext = context;
    }

    public static String appendCommonParams(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // init must have run first. The separator depends on whether a query already exists: "a"
        // becomes "a?pkg=<package>", and "a?x=1" becomes "a?x=1&pkg=<package>".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "pkg=" + sContext.getPackageName();
    }
}
