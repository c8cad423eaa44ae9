/*
 * Returns the given activity unchanged, whatever the type string is.
 */
package app.app.novel.ui;

import android.app.Activity;

public class ChannelHostFactory {

    public static Activity create(String type, Activity activity) {
        return activity;
    }
}
