/*
 * Pager tab host that can append a close button to the tab strip and recolor the strip.
 */
package com.baidu.searchbox.discovery.novel.pager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.example.novelaarmerge.R;

import novel.reader.sdk.common.ui.res.ResUtils;

public class NovelPagerTabHost extends BdPagerTabHost {

    public NovelPagerTabHost(Context context) {
        super(context);
    }

    public void setCloseListener(View.OnClickListener listener) {
        TextView close = new TextView(getContext());
        int padding = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        close.setPadding(padding, padding, padding, padding);
        close.setText("×");
        close.setTextColor(ResUtils.getColor(R.color.GC1));
        close.setOnClickListener(listener);
        // The close button goes after the existing tabs. addTab inserts each new tab at index
        // tabs.size(), so tabs stay before this view and the child casts in refreshTabs still hit
        // tab labels. Each call adds another button.
        tabStrip.addView(close);
    }

    public void applyNightMode(boolean isNightMode) {
        // ResUtils supplies the strip color; refreshTabs then re-resolves every tab's text color.
        tabStrip.setBackgroundColor(ResUtils.getColor(R.color.GC9));
        refreshTabs();
    }
}
