// Stand-in for the repackaged pager library's view pager: shows one page at a time.
package androidx.novel.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the current page instantiated, unlike androidx, which also holds neighbouring pages.
 * Selecting the current position again here rebuilds the page and notifies listeners, where
 * androidx does nothing.
 */
public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private int current;
    private Object item;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (item != null) {
            adapter.destroyItem(this, current, item);
            item = null;
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null && adapter.getCount() > 0) {
            item = adapter.instantiateItem(this, 0);
        }
    }

    public void setCurrentItem(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        if (item != null) {
            adapter.destroyItem(this, current, item);
        }
        current = position;
        item = adapter.instantiateItem(this, position);
        for (OnPageChangeListener l : listeners) {
            l.onPageSelected(position);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void a(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }
    }
}
