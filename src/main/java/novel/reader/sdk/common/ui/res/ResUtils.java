/*
 * Resource helpers bound to the application context. When night mode is on, getColor swaps in a
 * color whose resource name adds _night, as long as such a resource exists in the same package;
 * otherwise the given id is used.
 */
package novel.reader.sdk.common.ui.res;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import novel.reader.sdk.theme.night.NightModeHelper;
import support.app.context.core.AppContextHolder;

public class ResUtils {
    public static int getColor(int id) {
        Resources res = AppContextHolder.getAppContext().getResources();
        if (NightModeHelper.isNightMode()) {
            // Example: in night mode, color GC9 looks up GC9_night. getIdentifier returns 0 when
            // no such resource exists, which keeps the day id.
            int night = res.getIdentifier(res.getResourceEntryName(id) + "_night", "color", res.getResourcePackageName(id));
            if (night != 0) {
                id = night;
            }
        }
        return res.getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return AppContextHolder.getAppContext().getResources().getDrawable(id);
    }

    public static String getCommandParam(Intent intent) {
        String data = intent.getDataString();
        // Returns the data URI string only when the intent also carries a MIME type; in every
        // other case it returns an empty string, never null.
        return intent.getType() == null || data == null ? "" : data;
    }
}
