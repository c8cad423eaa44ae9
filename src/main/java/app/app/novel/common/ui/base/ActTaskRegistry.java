/*
 * Static list of registered activities; destroyAll only empties the list and finishes no activity.
 */
package app.app.novel.common.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActTaskRegistry {

    private static final List<Activity> activities = new ArrayList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    public static void destroyAll() {
        activities.clear();
    }
}
