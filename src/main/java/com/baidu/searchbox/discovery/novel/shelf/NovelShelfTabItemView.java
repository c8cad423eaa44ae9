/*
 * Bottom-tab item view that stacks an icon, a title and a red dot vertically. refresh picks the
 * icon and text color from the selected state, choosing between the tab's normal and selected
 * resources. It shows the red dot only while the shelf data manager reports a positive update
 * count. refresh runs at construction and on every setSelected call.
 */
package com.baidu.searchbox.discovery.novel.shelf;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.reader.sdk.common.ui.res.ResUtils;
import novel.reader.sdk.common.ui.tabs.core.model.TabInfo;
import novel.reader.sdk.discovery.home.shelf.ShelfDataManager;

public class NovelShelfTabItemView extends LinearLayout {
    final TabInfo tab;
    final ImageView iconView;
    final TextView titleView;
    public final ImageView redDotView;

    public NovelShelfTabItemView(Context context, TabInfo tab) {
        super(context);
        this.tab = tab;
        setOrientation(VERTICAL);
        iconView = new ImageView(context);
        addView(iconView);
        titleView = new TextView(context);
        titleView.setText(tab.title);
        addView(titleView);
        redDotView = new ImageView(context);
        redDotView.setImageResource(R.drawable.bdreader_actionbar_person_red_dot);
        addView(redDotView);
        // Runs only after all three child views exist, because refresh touches each of them.
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        refresh();
    }

    public void refresh() {
        boolean selected = isSelected();
        iconView.setImageDrawable(ResUtils.getDrawable(selected ? tab.selectedIconRes : tab.iconRes));
        titleView.setTextColor(ResUtils.getColor(selected ? tab.selectedTextColorRes : tab.textColorRes));
        // The count is read fresh on each call, so the dot changes only when refresh runs again.
        redDotView.setVisibility(ShelfDataManager.getInstance().getUpdateInfo(getContext()).count > 0 ? VISIBLE : GONE);
    }
}
