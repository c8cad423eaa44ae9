/*
 * Tab manager for the novel home that takes its initial tab at construction and mirrors created
 * fragments and the selected index into CardManager.
 */
package novel.reader.sdk.discovery.home.shelf;

import novel.reader.sdk.common.ui.tabs.core.model.FragmentTabManager;
import novel.reader.sdk.common.ui.tabs.core.model.TabInfo;
import novel.reader.sdk.discovery.home.tab.card.CardManager;
import support.app.fragment.core.BaseFragment;

public class NovelTabManager extends FragmentTabManager {

    public NovelTabManager(String tab) {
        currentTab = tab;
    }

    @Override
    public BaseFragment createFragment(TabInfo tab) {
        BaseFragment fragment = super.createFragment(tab);
        CardManager.getInstance().fragments.add(fragment);
        return fragment;
    }

    @Override
    public void onTabChanged(String tag) {
        // The index is recorded before the super call, so the forwarded listener already sees
        // CardManager updated.
        CardManager.getInstance().currentIndex = tabHost.getCurrentTab();
        super.onTabChanged(tag);
    }
}
