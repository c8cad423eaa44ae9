/*
 * When the hide animation ends, hides the pager tab host, detaches it from its parent and records
 * it as not shown. The other callbacks and the activity field come from ShowAnimationListener.
 */
package app.app.novel.detail.impl;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;

public class HideAnimationListener extends ShowAnimationListener {

    public HideAnimationListener(DiscoveryNovelDetailActivity activity) {
        super(activity);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NovelPagerTabHost pager = DiscoveryNovelDetailActivity.getPagerTabHost(activity);
        pager.setVisibility(View.GONE);
        // The parent check skips removal when the host is already detached.
        if (pager.getParent() instanceof ViewGroup) {
            ((ViewGroup) pager.getParent()).removeView(pager);
        }
        DiscoveryNovelDetailActivity.setPagerShown(activity, false);
    }
}
