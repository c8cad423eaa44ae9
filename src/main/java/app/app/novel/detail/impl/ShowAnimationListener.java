/*
 * Animation listener whose callbacks all do nothing; it keeps the activity so that subclasses such
 * as HideAnimationListener can override one callback and reach it.
 */
package app.app.novel.detail.impl;

import android.view.animation.Animation;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class ShowAnimationListener implements Animation.AnimationListener {
    protected final DiscoveryNovelDetailActivity activity;

    public ShowAnimationListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
