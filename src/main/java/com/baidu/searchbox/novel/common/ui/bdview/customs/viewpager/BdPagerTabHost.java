/*
 * Tab host that places a strip of text tabs above a ViewPager filling the remaining height. Each
 * added tab becomes an equal-width TextView in the strip, at the same index as its PagerTab in
 * tabs. currentTab marks the selected index, and refreshTabs restyles every label from it.
 * Clicking a label or calling setCurrentTab moves the pager and notifies the listener.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.novel.viewpager.widget.PagerAdapter;
import androidx.novel.viewpager.widget.ViewPager;

import app.app.novel.detail.impl.detail.PagerTab;

import java.util.ArrayList;
import java.util.List;
import novel.reader.sdk.common.ui.res.ResUtils;

public class BdPagerTabHost extends FrameLayout {
    public final LinearLayout tabStrip;
    final ViewPager viewPager;
    /**
     * Parallel to the first tabs.size() children of tabStrip. refreshTabs casts child i to
     * TextView and reads tabs.get(i), so the two must stay in step.
     */
    final List<PagerTab> tabs = new ArrayList<>();
    int currentTab;
    OnTabChangeListener listener;
    boolean bold;
    boolean wrap;
    Drawable indicator;

    public BdPagerTabHost(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        tabStrip = new LinearLayout(context);
        layout.addView(tabStrip);
        viewPager = new ViewPager(context);
        layout.addView(viewPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(layout);
    }

    public void addTab(PagerTab tab) {
        int index = tabs.size();
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(tab.title);
        // index is captured when the tab is added. A click reports onTabClicked first, then
        // setCurrentTab fires onTabSelected, so the listener sees both.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTabClicked(tab.id);
            }
            setCurrentTab(index);
        });
        tabs.add(tab);
        tabStrip.addView(view, index, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        refreshTabs();
    }

    /**
     * index must be a valid tab index, or tabs.get throws. The pager moves only when it shows
     * another page, but restyling and onTabSelected happen on every call, even for the tab already
     * selected.
     */
    public void setCurrentTab(int index) {
        currentTab = index;
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        refreshTabs();
        if (listener != null) {
            listener.onTabSelected(tabs.get(index).id);
        }
    }

    /**
     * Tabs must be added before this call, because setCurrentTab reads tabs.get(index).
     */
    public void setAdapter(PagerAdapter adapter, int index) {
        viewPager.setAdapter(adapter);
        setCurrentTab(index);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * This setter and the next two only store values; the new values show on the next refreshTabs.
     */
    public void setBoldWhenSelected(boolean bold) {
        this.bold = bold;
    }

    public void setIndicatorWrapTab(boolean wrap) {
        this.wrap = wrap;
    }

    public void setPageIndicatorDrawable(Drawable drawable) {
        indicator = drawable;
    }

    public void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            PagerTab tab = tabs.get(i);
            TextView view = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == currentTab;
            view.setTextColor(ResUtils.getColor(selected ? tab.selectedTextColorRes : tab.textColorRes));
            view.setTypeface(selected && bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Only the selected tab gets the indicator, so one shared drawable serves all tabs.
            Drawable d = selected ? indicator : null;
            if (d != null) {
                // The width is the title's measured text width when wrapping, otherwise the
                // drawable's own width. The height is at least 6 pixels, so an intrinsic height of
                // 2 becomes 6. Bounds must be set because setCompoundDrawables uses them as given.
                d.setBounds(0, 0, wrap ? (int) view.getPaint().measureText(tab.title) : d.getIntrinsicWidth(), Math.max(d.getIntrinsicHeight(), 6));
            }
            view.setCompoundDrawables(null, null, null, d);
        }
    }

    /**
     * Both callbacks receive the PagerTab id, not its index.
     */
    public interface OnTabChangeListener {
        void onTabClicked(int id);

        void onTabSelected(int id);
    }
}
