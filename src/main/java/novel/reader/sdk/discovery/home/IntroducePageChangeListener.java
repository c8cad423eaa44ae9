/*
 * Keeps pager indicator dots in step with the pager: on each page selection the dot at that
 * position gets the current drawable and all the others the normal one.
 */
package novel.reader.sdk.discovery.home;

import android.widget.ImageView;

import androidx.novel.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

public class IntroducePageChangeListener implements ViewPager.OnPageChangeListener {
    public final ImageView[] dots;

    public IntroducePageChangeListener(NovelHomeActivity activity, ImageView[] dots) {
        this.dots = dots;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dots.length; i++) {
            // A position outside the array leaves every dot in the normal drawable.
            dots[i].setBackgroundResource(i == position ? R.drawable.novel_dot_current : R.drawable.novel_dot);
        }
    }
}
