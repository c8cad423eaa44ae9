/*
 * Plain data for one tab: its title, tag, color and icon resource ids, and the fragment class to
 * instantiate.
 */
package novel.reader.sdk.common.ui.tabs.core.model;

import support.app.fragment.core.BaseFragment;

public class TabInfo {
    public String title, tag;
    public int textColorRes, selectedTextColorRes, iconRes, selectedIconRes;
    public Class<? extends BaseFragment> fragmentClass;
}
