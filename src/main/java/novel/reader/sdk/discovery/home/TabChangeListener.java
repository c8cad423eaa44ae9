/*
 * Updates the home screen when the tab switches: it sets the title, tells CardManager whether the
 * book_store tab is active and restyles the tabs. For the shelf tab it also shows the action bar's
 * right view and refreshes the scroll alpha, red dot, action bar and shelf tab item. The status
 * bar is updated last for every tab.
 */
package novel.reader.sdk.discovery.home;

import android.view.View;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import novel.reader.sdk.discovery.home.tab.card.CardManager;

public class TabChangeListener implements TabHost.OnTabChangeListener {
    final NovelHomeActivity activity;

    public TabChangeListener(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tab) {
        boolean shelf = "shelf".equals(tab);
        // The shelf tab gets one fixed title string and every other tab gets the other.
        NovelHomeActivity.getActionBarHelper(activity).setTitle(NovelHomeActivity.setTitleText(activity, shelf ? "\u4e66\u67b6" : "\u514d\u8d39\u4e66\u57ce"));
        // tabMode is 1 only for the book_store tag, and 0 for all others, including shelf.
        CardManager.getInstance().tabMode = "book_store".equals(tab) ? 1 : 0;
        activity.updateTabStyle(tab);
        if (shelf) {
            NovelHomeActivity.getActionBarHelper(activity).setRightViewVisibility(View.VISIBLE);
            activity.applyScrollAlpha(NovelHomeActivity.getScrollOffset(activity), false);
            activity.updateRedDot();
            NovelHomeActivity.postActionBarUpdate(activity);
            NovelHomeActivity.refreshShelfTabItem(activity);
        }
        // Runs for every tab, after the shelf-only steps.
        activity.updateStatusBar();
    }
}
