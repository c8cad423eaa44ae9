/*
 * Builds a HomeFragmentTabHost for an activity from a list of TabInfo. Each tab gets a
 * NovelShelfTabItemView indicator, and its fragment and view are created only when the tab host
 * asks for the tab's content. Each created fragment is registered in the activity's fragment store
 * under its tab tag. Tab switches pass through onTabChanged, which records currentTab before
 * forwarding to an optional listener. setup must run before getTabHost or onNightModeChanged have
 * a tab host to work with.
 */
package novel.reader.sdk.common.ui.tabs.core.model;

import android.app.Activity;
import android.widget.TabHost;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;

import java.util.List;

import novel.reader.sdk.discovery.home.base.NovelBaseActivity;
import support.app.fragment.core.BaseFragment;

public class FragmentTabManager implements TabHost.OnTabChangeListener {
    public HomeFragmentTabHost tabHost;
    public String currentTab;
    public TabHost.OnTabChangeListener tabChangeListener;
    NovelBaseActivity activity;

    public HomeFragmentTabHost getTabHost() {
        return tabHost;
    }

    public void setup(Activity activity, List<TabInfo> tabs) {
        // The cast requires a NovelBaseActivity; any other activity throws ClassCastException
        // here.
        this.activity = (NovelBaseActivity) activity;
        tabHost = new HomeFragmentTabHost(activity);
        for (TabInfo tab : tabs) {
            tabHost.addTab(tabHost.newTabSpec(tab.tag).setIndicator(new NovelShelfTabItemView(activity, tab))
                    .setContent(tag -> createFragment(tab).createView(activity)));
        }
        tabHost.setOnTabChangedListener(this);
        // currentTab is set beforehand, by a subclass constructor for example, to pick the initial
        // tab. The listener is attached first so that this selection can be reported through
        // onTabChanged.
        tabHost.setCurrentTabByTag(currentTab);
    }

    public BaseFragment createFragment(TabInfo tab) {
        BaseFragment fragment;
        try {
            // newInstance needs an accessible no-argument constructor; reflective failures are
            // rethrown unchecked.
            fragment = tab.fragmentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Registers the fragment under its tab tag in the activity's FragmentController store.
        activity.getFragmentController().fragmentStore.put(tab.tag, fragment);
        return fragment;
    }

    @Override
    public void onTabChanged(String tag) {
        currentTab = tag;
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tag);
        }
    }

    public void onNightModeChanged(boolean night) {
        // Relies on every indicator being a NovelShelfTabItemView, as setup installs them, and
        // refreshes each one.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            ((NovelShelfTabItemView) tabHost.getTabWidget().getChildTabViewAt(i)).refresh();
        }
    }
}
