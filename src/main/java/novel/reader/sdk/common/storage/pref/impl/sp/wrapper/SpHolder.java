/*
 * Wraps a private SharedPreferences file of the given name, taken from the application context.
 * get builds a new holder on every call, so holders are not cached here.
 */
package novel.reader.sdk.common.storage.pref.impl.sp.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import support.app.context.core.AppContextHolder;

public class SpHolder {
    public final SharedPreferences preferences;

    private SpHolder(String name) {
        preferences = AppContextHolder.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHolder get(String name) {
        return new SpHolder(name);
    }
}
