/*
 * Thin layer over the SDK base activity that renames its setup calls for the window feature,
 * transitions, swipe-back and toolbar, and lazily wraps the title bar in an ActionBarHolder.
 */
package app.app.novel.detail.impl.app;

import android.view.Window;

import com.baidu.searchbox.ui.BdActionBar;

import app.app.novel.lib.base.ActionBarHolder;
import app.app.novel.lib.support.BackGestureHandler;

public class NovelBaseActivity extends novel.reader.sdk.discovery.home.base.NovelBaseActivity {

    private ActionBarHolder holder;

    public boolean isRuntimeReady() {
        return isInitSuccess();
    }

    public void preCreate() {
        // requestWindowFeature must run before any content view is set, so preCreate has to come
        // before the layout is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void applyActionBarStyle() {
        // The title comes from the key_novel_title extra, the same key DefaultBookButtonCallback
        // fills.
        getActionBarHolder().setTitle(getIntent().getStringExtra("key_novel_title"));
    }

    public void setTransitionAnims(int enter, int exit, int backEnter, int backExit) {
        setPendingTransition(enter, exit, backEnter, backExit);
    }

    public void setSlidable(boolean slidable, BackGestureHandler handler) {
        setSwipeBackEnabled(slidable);
    }

    public void initToolbar() {
        initToolBar();
    }

    public ActionBarHolder getActionBarHolder() {
        // Created on first use; getTitleBar must return a BdActionBar or the cast throws
        // ClassCastException.
        if (holder == null) {
            holder = new ActionBarHolder(this, (BdActionBar) getTitleBar());
        }
        return holder;
    }
}
