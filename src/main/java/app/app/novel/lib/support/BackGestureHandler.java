/*
 * Contract for receiving a back-gesture motion event and returning a boolean result.
 */
package app.app.novel.lib.support;

import android.view.MotionEvent;

public interface BackGestureHandler {
    boolean onBackGesture(MotionEvent event);
}
