/*
 * Static checks made before opening novel pages: a launch guard delegated to NovelEntryGuard and a
 * connectivity test through ConnectivityManager.
 */
package app.app.novel.data.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.app.novel.data.NovelUtils;
import novel.reader.sdk.host.entry.guard.NovelEntryGuard;

public class NovelEnvironment {

    public static boolean shouldInterceptLaunch(Activity activity) {
        return NovelEntryGuard.shouldIntercept(activity);
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) NovelUtils.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network means no connection, and a network that exists but is still
        // connecting also gives false.
        return info != null && info.isConnected();
    }
}
