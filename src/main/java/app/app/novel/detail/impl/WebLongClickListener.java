/*
 * Long-click handler that always returns true, consuming every long press so the view's default
 * long-press action never runs.
 */
package app.app.novel.detail.impl;

import android.app.Activity;
import android.view.View;

public class WebLongClickListener implements View.OnLongClickListener {

    public WebLongClickListener(Activity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
