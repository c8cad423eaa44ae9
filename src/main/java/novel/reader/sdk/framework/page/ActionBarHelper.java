/*
 * Thin wrapper over a BdActionBar. It forwards title, visibility and colour changes to the bar,
 * and at construction makes the back view call the activity's onBackPressed.
 */
package novel.reader.sdk.framework.page;

import android.app.Activity;
import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

public class ActionBarHelper {
    public BdActionBar actionBar;

    public ActionBarHelper(Activity activity, BdActionBar actionBar) {
        this.actionBar = actionBar;
        actionBar.backView.setOnClickListener(v -> activity.onBackPressed());
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setLeftViewVisibility(int visibility) {
        actionBar.backView.setVisibility(visibility);
    }

    public View getBackView() {
        return actionBar.backView;
    }

    public void removeView(View view) {
        // Only a view whose direct parent is this bar is removed; null and views held elsewhere
        // are ignored.
        if (view != null && view.getParent() == actionBar) {
            actionBar.removeView(view);
        }
    }

    public void setRightViewVisibility(int visibility) {
        actionBar.rightZone.setVisibility(visibility);
    }

    public void setBackgroundColor(int color) {
        actionBar.setBackgroundColor(color);
    }
}
