/*
 * Base activity that builds its own window layout in onCreate: a root FrameLayout with a content
 * container offset below a 48dp title bar and its shadow, plus a bottom toolbar whose first child
 * is its shadow line. setContentView is redirected into the content container, so subclasses must
 * call super.onCreate before setting content. It also adds an edge swipe-back gesture, an optional
 * back listener, configurable finish animations, and helpers for status bar and night-mode
 * styling.
 */
package novel.reader.sdk.discovery.home.base;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.util.List;

import app.app.novel.lib.base.ToolbarItem;
import app.app.novel.lib.support.BackGestureHandler;
import novel.reader.sdk.common.ui.res.ResUtils;
import novel.reader.sdk.framework.page.ActionBarHelper;
import novel.reader.sdk.framework.page.ActionBarStyle;
import novel.reader.sdk.framework.page.PageConfig;
import novel.reader.sdk.framework.page.PageStyle;
import novel.reader.sdk.framework.page.PageTransition;
import novel.reader.sdk.theme.night.NightModeHelper;
import support.app.context.core.AppContextHolder;
import support.app.fragment.core.FragmentController;

public class NovelBaseActivity extends Activity {
    /**
     * One controller per activity; FragmentTabManager registers the fragments it creates into this
     * controller's store.
     */
    private final FragmentController fragmentController = new FragmentController();
    private FrameLayout contentContainer;
    private BdActionBar titleBar;
    private View titleShadow;
    private LinearLayout toolbar;
    private View toolbarShadow;
    private ActionBarHelper barHelper;
    private BackListener backListener;
    /**
     * Enter and exit animation ids used by finish, set through setPendingTransition; while null,
     * finish uses PageTransition.backAnims.
     */
    private int[] backAnims;
    private int barHeight;
    private boolean swipeBack;
    /**
     * X position of a down touch close enough to the left edge to start swipe-back, or -1 when the
     * current gesture cannot trigger it.
     */
    private float downX = -1;

    public interface BackListener {
        boolean onBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 48dp converted to pixels, so density 3.0 gives 144px. The same value sizes the title bar
        // and the content's top margin so they line up.
        barHeight = (int) (48 * getResources().getDisplayMetrics().density);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.root_container);
        contentContainer = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Content starts below the title bar; setActionBarMode can drop this margin so content
        // runs under the bar.
        lp.topMargin = barHeight;
        root.addView(contentContainer, lp);
        LinearLayout barContainer = new LinearLayout(this);
        barContainer.setId(R.id.title_bar_container);
        barContainer.setOrientation(LinearLayout.VERTICAL);
        titleBar = new BdActionBar(this);
        titleBar.setId(R.id.common_title_bar);
        barContainer.addView(titleBar, MATCH_PARENT, barHeight);
        titleShadow = new View(this);
        titleShadow.setId(R.id.title_shadow);
        barContainer.addView(titleShadow, MATCH_PARENT, 1);
        // The bar container is added after the content, so in the FrameLayout it draws on top of
        // the content, which is what hover mode relies on.
        root.addView(barContainer, MATCH_PARENT, WRAP_CONTENT);
        toolbar = new LinearLayout(this);
        toolbar.setOrientation(LinearLayout.VERTICAL);
        toolbarShadow = new View(this);
        // The shadow is toolbar child 0, and refreshToolbar keeps it while replacing only the
        // children after it.
        toolbar.addView(toolbarShadow, MATCH_PARENT, 1);
        root.addView(toolbar, new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM));
        // Calls super explicitly because the overridden setContentView would try to nest root
        // inside its own content container.
        super.setContentView(root);
    }

    public boolean isInitSuccess() {
        // True once AppContextHolder has an application context.
        return AppContextHolder.getAppContext() != null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest launch intent instead
        // of the first one.
        setIntent(intent);
    }

    @Override
    public void setContentView(View view) {
        // Clearing first makes each call replace the page view rather than stack another on top.
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        contentContainer.removeAllViews();
        // Inflating with contentContainer as parent attaches the result directly.
        getLayoutInflater().inflate(layoutResID, contentContainer);
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public void setActionBarMode(ActionBarStyle.Mode mode) {
        ((FrameLayout.LayoutParams) contentContainer.getLayoutParams()).topMargin =
                mode == ActionBarStyle.Mode.HOVER ? 0 : barHeight;
        // Required so the changed margin takes effect on the next layout pass.
        contentContainer.requestLayout();
    }

    public void setPendingTransition(int enter, int exit, int backEnter, int backExit) {
        // Applies the opening animation now and saves the back pair for finish.
        overridePendingTransition(enter, exit);
        backAnims = new int[]{backEnter, backExit};
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding after super.finish makes it apply to this closing transition.
        int[] anims = backAnims != null ? backAnims : PageTransition.backAnims;
        overridePendingTransition(anims[0], anims[1]);
    }

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBack = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBack) {
            int width = getResources().getDisplayMetrics().widthPixels;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A swipe can start only when the down lands in the left tenth of the screen
                // width, for example under 108px on a 1080px screen; anything else stores -1.
                downX = ev.getX() < width / 10f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 4f) {
                downX = -1;
                // An activity implementing BackGestureHandler can claim the gesture by returning
                // true, and then the up event is dispatched normally.
                if (!(this instanceof BackGestureHandler) || !((BackGestureHandler) this).onBackGesture(ev)) {
                    onBackPressed();
                    // Consumes the up event so views under the finger do not also receive it.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setBackListener(BackListener listener) {
        backListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A listener returns true when it handled back itself; false, or no listener at all, falls
        // back to the default back behavior.
        if (backListener == null || !backListener.onBack()) {
            super.onBackPressed();
        }
    }

    public ActionBarHelper obtainActionBarHelper() {
        // Created lazily on first use, bound to this activity's title bar, and reused after that.
        if (barHelper == null) {
            barHelper = new ActionBarHelper(this, titleBar);
        }
        return barHelper;
    }

    public void setTitleShadowVisible(boolean visible) {
        titleShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarColorRes(int colorRes) {
        // The color goes through ResUtils, so in night mode a _night variant is used when one
        // exists.
        getWindow().setStatusBarColor(ResUtils.getColor(colorRes));
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void applyPageConfig(PageConfig config) {
        // Picks the dark or light style from the current night mode.
        PageStyle style = NightModeHelper.isNightMode() ? config.darkStyle : config.lightStyle;
        Window window = getWindow();
        window.setStatusBarColor(style.statusBarColor);
        View decor = window.getDecorView();
        // The light-status-bar flag is cleared first so it ends up set only when the chosen style
        // asks for it, while other flags are kept.
        int flags = decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(style.lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    public void initWindowStyle() {
        Window window = getWindow();
        // setStatusBarColor takes effect only with this flag. Together with the layout flags
        // below, content lays out behind a transparent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void initToolBar() {
        refreshToolbar();
    }

    public void refreshToolbar() {
        // Removes every child after the shadow; with only the shadow present the count is 0, so
        // nothing is removed.
        toolbar.removeViews(1, toolbar.getChildCount() - 1);
        List<ToolbarItem> items = createToolbarItems();
        // Items come from createToolbarItems. A null list adds nothing, and items without a view
        // are skipped.
        if (items != null) {
            for (ToolbarItem item : items) {
                if (item.getView() != null) {
                    toolbar.addView(item.getView());
                }
            }
        }
    }

    /**
     * The default returns null, so the toolbar shows only its shadow unless a subclass overrides
     * this.
     */
    public List<ToolbarItem> createToolbarItems() {
        return null;
    }

    public void setToolbarShadowVisible(boolean visible) {
        toolbarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarBackgroundColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public void onNightModeChanged(boolean night) {
        // Uses fixed color ids GC9 and GC34 resolved by ResUtils, which swaps in their night
        // variants while night mode is on.
        titleBar.setBackgroundColor(ResUtils.getColor(R.color.GC9));
        titleShadow.setBackgroundColor(ResUtils.getColor(R.color.GC34));
        toolbar.setBackgroundColor(ResUtils.getColor(R.color.GC9));
        toolbarShadow.setBackgroundColor(ResUtils.getColor(R.color.GC34));
    }

    public int getPageType() {
        return 0;
    }

    public String getPageName() {
        // By default the page name is the simple name of the runtime subclass.
        return getClass().getSimpleName();
    }

    public FragmentController getFragmentController() {
        return fragmentController;
    }
}
