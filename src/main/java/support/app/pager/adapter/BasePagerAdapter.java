/*
 * Abstract PagerAdapter base that adds no members of its own.
 */
package support.app.pager.adapter;

import androidx.novel.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
}
