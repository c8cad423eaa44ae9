/*
 * Pager adapter over the activity's list of page views, using each View itself as the key for its
 * page.
 */
package app.app.novel.detail.impl;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import java.util.List;

import app.app.novel.detail.impl.helper.DetailViewUtils;
import support.app.pager.adapter.BasePagerAdapter;

public class DetailPagerAdapter extends BasePagerAdapter {
    private final List<View> pages;

    public DetailPagerAdapter(DiscoveryNovelDetailActivity activity) {
        // The list is taken by reference once, so changes to it show in getCount after the pager
        // is told the data set changed.
        pages = DiscoveryNovelDetailActivity.getPagerViews(activity);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // addViewAt first detaches the page from any earlier parent, since a View can have only
        // one, and index -1 appends it.
        DetailViewUtils.addViewAt(container, page, -1);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page View itself.
        return view == object;
    }
}
