/*
 * refresh copies a non-empty login uid into last_uid, so getUid keeps returning the last signed-in
 * user after the login uid is cleared, or an empty string if none was ever saved.
 */
package novel.reader.sdk.host;

import android.text.TextUtils;

public class UidManager {
    public static void refresh() {
        String uid = NovelHost.getLoginUid();
        if (!TextUtils.isEmpty(uid)) {
            NovelHost.getSettings().edit().putString("last_uid", uid).apply();
        }
    }

    public static String getUid() {
        return NovelHost.getSettings().getString("last_uid", "");
    }
}
