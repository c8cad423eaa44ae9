/*
 * Static access to the application Context through AppContextHolder, plus lenient parsing of
 * strings into long values.
 */
package app.app.novel.data;

import android.content.Context;

import support.app.context.core.AppContextHolder;

public class NovelUtils {

    public static Context getApplication() {
        return AppContextHolder.getAppContext();
    }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
