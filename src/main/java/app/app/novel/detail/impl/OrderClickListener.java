/*
 * Toggles the chapter list between ascending and descending order: it flips the activity's flag,
 * swaps the order label and tells the adapter to redraw.
 */
package app.app.novel.detail.impl;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DetailChapterAdapter;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class OrderClickListener implements View.OnClickListener {
    private final DiscoveryNovelDetailActivity activity;

    public OrderClickListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value setAscOrder returns drives the rest, so the label and adapter follow what the
        // activity stored.
        boolean isAsc = DiscoveryNovelDetailActivity.setAscOrder(activity,
                !DiscoveryNovelDetailActivity.isInAscOrder(activity));
        // In ascending order the label shows the tip text, otherwise the order text.
        DiscoveryNovelDetailActivity.getOrderView(activity).setText(isAsc
                ? DiscoveryNovelDetailActivity.getOrderTipText(activity)
                : DiscoveryNovelDetailActivity.getOrderText(activity));
        DetailChapterAdapter adapter = DiscoveryNovelDetailActivity.getChapterAdapter(activity);
        adapter.setAscOrder(isAsc);
        adapter.notifyDataSetChanged();
    }
}
