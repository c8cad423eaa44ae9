/*
 * TabHost built in code: a content frame filling the height sits above a tab widget, and both
 * carry the framework ids that setup looks for. This lets setup run in the constructor. release
 * removes every tab.
 */
package com.baidu.searchbox.novel.common.ui.bdview.tabs;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

public class HomeFragmentTabHost extends TabHost {

    public HomeFragmentTabHost(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        layout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        TabWidget tabs = new TabWidget(context);
        tabs.setId(android.R.id.tabs);
        layout.addView(tabs);
        addView(layout);
        // setup needs the android.R.id.tabs and android.R.id.tabcontent children to exist already,
        // so it must come after the addView calls.
        setup();
    }

    public void release() {
        clearAllTabs();
    }
}
