package novel.reader.sdk.common.ui.res;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import support.app.context.core.AppContextHolder;

public class ResUtils {
    public static int getColor(int id) {
        return AppContextHolder.getAppContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return AppContextHolder.getAppContext().getResources().getDrawable(id);
    }

    public static String getCommandParam(Intent intent) {
        String data = intent.getDataString();
        return intent.getType() == null || data == null ? "" : data;
    }
}
