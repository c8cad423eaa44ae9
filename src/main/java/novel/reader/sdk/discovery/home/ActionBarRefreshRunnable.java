/*
 * Runnable that refreshes the home activity's action bar, then shows the bar's left second view
 * and makes a tap on it open the more menu.
 */
package novel.reader.sdk.discovery.home;

import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class ActionBarRefreshRunnable implements Runnable {
    final NovelHomeActivity activity;

    public ActionBarRefreshRunnable(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NovelHomeActivity.refreshActionBar(activity);
        TextView edit = NovelHomeActivity.getActionBarHelper(activity).actionBar.getLeftSecondView();
        edit.setVisibility(View.VISIBLE);
        // The listener is reassigned on each run, replacing any earlier one.
        edit.setOnClickListener(v -> NovelHomeActivity.openMoreMenu(activity));
    }
}
