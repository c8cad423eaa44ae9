/*
 * One-time setup: the static flag lets only the first init call turn on cookie acceptance for the
 * whole process.
 */
package app.app.novel.lib.novel.impl;

import android.content.Context;
import android.webkit.CookieManager;

public class WebViewInitializer {

    private static boolean sInited;

    public static void init(Context context) {
        if (!sInited) {
            sInited = true;
            CookieManager.getInstance().setAcceptCookie(true);
        }
    }
}
