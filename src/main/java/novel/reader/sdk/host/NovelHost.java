/*
 * Static access to host state kept in the private novel_settings preferences: server URL, login
 * uid and whether the introduction was shown, plus a static flag for whether home was destroyed.
 * Each settings getter reads the preferences again, so changes show up on the next call. All of
 * them need AppContextHolder to already hold a context.
 */
package novel.reader.sdk.host;

import android.content.Context;
import android.content.SharedPreferences;

import support.app.context.core.AppContextHolder;

public class NovelHost {
    public static boolean sHomeDestroyed;

    public static SharedPreferences getSettings() {
        return AppContextHolder.getAppContext().getSharedPreferences("novel_settings", Context.MODE_PRIVATE);
    }

    public static String getServerUrl() {
        return getSettings().getString("server_url", "http://127.0.0.1:8707");
    }

    public static boolean hasShownIntroduce() {
        return getSettings().getBoolean("introduce_shown", false);
    }

    public static Context getAppContext() {
        return AppContextHolder.getAppContext();
    }

    public static void setHomeDestroyed(boolean destroyed) {
        sHomeDestroyed = destroyed;
    }

    /**
     * Gives an empty string, not null, when no login uid is saved; callers test it with
     * TextUtils.isEmpty.
     */
    public static String getLoginUid() {
        return getSettings().getString("login_uid", "");
    }
}
