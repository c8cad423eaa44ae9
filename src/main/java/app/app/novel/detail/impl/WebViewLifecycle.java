/*
 * Callbacks for when an activity starts and when it stops.
 */
package app.app.novel.detail.impl;

import android.app.Activity;

public interface WebViewLifecycle {

    void onActivityStart(Activity activity);

    void onActivityStop(Activity activity);
}
