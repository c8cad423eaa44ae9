/*
 * Static concatenation helpers: concatInt(3, "a") gives "3a", nulls print as "null", and log
 * writes a followed by b at debug level under the tag.
 */
package app.impl.app.impl;

import android.util.Log;

public class StringHelper {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concatInt(int i, String s) {
        return i + s;
    }

    public static void log(String a, String b, String tag) {
        Log.d(tag, a + b);
    }
}
