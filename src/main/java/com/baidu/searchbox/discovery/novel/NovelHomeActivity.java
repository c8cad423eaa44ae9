/*
 * Hosts the novel home screen, a two-tab host with a shelf tab first and a book-store tab second,
 * plus a hovering action bar whose tint follows the shelf's scroll offset. A launch intent carries
 * a JSON "param" extra with "fromaction" and "tab". onCreate parses it, runs any pending commands,
 * then calls initViews, which builds the tab host before the action bar because the bar's title
 * comes from the chosen tab. Shared static state (the from-action, the resumed flag and several
 * singletons) is set while the screen is alive and cleared in onDestroy. The card receiver is
 * registered in onResume and unregistered in onPause.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.novel.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;
import com.baidu.searchbox.novel.common.ui.bdview.tabs.HomeFragmentTabHost;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import novel.base.lang.text.StringConcat;
import novel.reader.sdk.common.storage.pref.impl.sp.wrapper.SpHolder;
import novel.reader.sdk.common.thread.utils.NovelUtils;
import novel.reader.sdk.common.ui.res.ResUtils;
import novel.reader.sdk.common.ui.res.StatusBarUtils;
import novel.reader.sdk.common.ui.tabs.core.model.FragmentTabManager;
import novel.reader.sdk.common.ui.tabs.core.model.TabInfo;
import novel.reader.sdk.discovery.home.ActionBarRefreshRunnable;
import novel.reader.sdk.discovery.home.CommandExecutor;
import novel.reader.sdk.discovery.home.DebugActionBarListener;
import novel.reader.sdk.discovery.home.DeleteFileTask;
import novel.reader.sdk.discovery.home.FileOpenHandler;
import novel.reader.sdk.discovery.home.HomeLaunchRecord;
import novel.reader.sdk.discovery.home.HomeStat;
import novel.reader.sdk.discovery.home.IntroduceImageRunnable;
import novel.reader.sdk.discovery.home.IntroducePageChangeListener;
import novel.reader.sdk.discovery.home.MoveFileTask;
import novel.reader.sdk.discovery.home.NovelLog;
import novel.reader.sdk.discovery.home.SearchClickListener;
import novel.reader.sdk.discovery.home.TabChangeListener;
import novel.reader.sdk.discovery.home.base.NovelBaseActivity;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.discovery.home.shelf.NovelTabManager;
import novel.reader.sdk.discovery.home.shelf.ShelfDataManager;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuController;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuHolder;
import novel.reader.sdk.discovery.home.sync.CloudSyncManager;
import novel.reader.sdk.discovery.home.tab.card.BookStoreCategory;
import novel.reader.sdk.discovery.home.tab.card.BookStoreCategoryRunnable;
import novel.reader.sdk.discovery.home.tab.card.BookStoreFragment;
import novel.reader.sdk.discovery.home.tab.card.CardInfo;
import novel.reader.sdk.discovery.home.tab.card.CardManager;
import novel.reader.sdk.discovery.home.tab.card.RecommendCategory;
import novel.reader.sdk.discovery.home.tab.card.RecommendCategoryRunnable;
import novel.reader.sdk.discovery.home.tab.card.RecommendFragment;
import novel.reader.sdk.discovery.home.util.stat.FromActionRecorder;
import novel.reader.sdk.discovery.home.util.stat.ReadProgressCache;
import novel.reader.sdk.framework.image.ImageLoader;
import novel.reader.sdk.framework.page.ActionBarDoubleClickListener;
import novel.reader.sdk.framework.page.ActionBarHelper;
import novel.reader.sdk.framework.page.ActionBarStyle;
import novel.reader.sdk.framework.page.PageConfig;
import novel.reader.sdk.framework.page.PageStyleBuilder;
import novel.reader.sdk.framework.page.PageTransition;
import novel.reader.sdk.framework.resource.NovelResourceState;
import novel.reader.sdk.framework.runtime.NovelHostContext;
import novel.reader.sdk.framework.runtime.NovelRuntime;
import novel.reader.sdk.framework.skin.NightModeChangeListener;
import novel.reader.sdk.framework.startup.tracker.StartupTracker;
import novel.reader.sdk.framework.stat.launch.ActivityStackRecorder;
import novel.reader.sdk.host.CommandHandler;
import novel.reader.sdk.host.NovelHost;
import novel.reader.sdk.host.UidManager;
import novel.reader.sdk.host.entry.guard.NovelEntryGuard;
import novel.reader.sdk.host.model.BookInfo;
import novel.reader.sdk.host.model.ShelfUpdateInfo;
import novel.reader.sdk.host.reader.ReaderManager;
import novel.reader.sdk.host.reader.ReaderPluginManager;
import novel.reader.sdk.perf.trace.PerfTracer;
import novel.reader.sdk.startup.NovelSdkInit;
import novel.reader.sdk.theme.night.NightModeHelper;

import support.app.context.core.AppContextHolder;
import support.app.fragment.core.BaseFragment;
import support.app.fragment.core.FragmentController;
import support.app.graphics.color.ColorAlphaUtils;
import support.app.pager.adapter.BasePagerAdapter;

public class NovelHomeActivity extends NovelBaseActivity
        implements NightModeChangeListener {
    /**
     * True between onResume and onPause, so code outside the activity can tell whether the home
     * screen is in the foreground.
     */
    public static boolean sResumed;
    public static final boolean DEBUG = NovelRuntime.DEBUG;
    public static String sCommandParams = "";
    /**
     * Last "fromaction" read from a launch param, defaulting to "novel"; it picks the open
     * animation, gates cloud sync in onResume, tags stat events and is appended to URLs by
     * appendDataParam.
     */
    public static String sFromAction = "novel";
    /**
     * Set elsewhere when the shelf tab item needs a refresh; refreshShelfTabItem clears it only
     * once the refresh has been done.
     */
    public static boolean sShelfRedDotPending = false;
    public FrameLayout rootLayout;
    public BdPagerTabHost pagerTabHost;
    public NovelTabManager tabManager;
    public ActionBarHelper actionBarHelper;
    public ImageView redDotView;
    /**
     * Holds the value NovelBookShelfTab.sShelfFlag had when onCreate ran, because onCreate clears
     * that flag; onDestroy writes it back.
     */
    public boolean savedShelfFlag;
    public NovelCardReceiver cardReceiver;
    public View topSpacerView;
    /**
     * Tab position to show, starting at -1; onNewIntent and onResume set it to the shelf ordinal
     * (0).
     */
    public int selectedTabIndex = -1;
    /**
     * Set when the intent carries "key_novel_from_params"; while it is true, initViews does not
     * show the tab introduction.
     */
    public boolean fromExternalLink = false;
    /**
     * Last scroll offset applied by applyScrollAlpha, reused by onNightModeChanged to repaint the
     * shelf header at the same transparency.
     */
    public float scrollOffset = 0.0F;
    /**
     * Recommend and book-store category positions saved when the target fragment cannot be reached
     * yet, so it can be applied once the fragment exists.
     */
    public int recomCategoryIndex = 0;
    public int bookStoreCategoryIndex = 0;
    public String titleText = "\u4e66\u67b6";

    /**
     * Builds the launch param from the tab enum's ordinal; tabType must be non-null, because only
     * a JSONException is caught inside the try.
     */
    public static void launch(Context context, String fromaction, NovelTabType tabType) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, NovelHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JSONObject param = new JSONObject();
        try {
            param.put("fromaction", fromaction);
            int ordinal = tabType.ordinal();
            // Maps the ordinal to a tab id that getTabKey understands. Ordinals 0 to 4 become 1000
            // to 1004 and ordinals 5 and up skip 1005, so RECOMMEND (5) becomes 1006 and then 900.
            // MALE (1) becomes 1001 and then 901, FEMALE (2) becomes 1002 and then 902, and VIP
            // (8) becomes 1009.
            int tabId = ordinal + 1000;
            if (tabId >= 1005) {
                tabId = ordinal + 1001;
            }
            // The checks run one after another. A value rewritten to 900 or 901 cannot match a
            // later check, so each id is remapped at most once.
            if (1006 == tabId) {
                tabId = 900;
            }
            if (1001 == tabId) {
                tabId = 901;
            }
            // The tab is stored as a string such as "901"; initTabHost reads it back with getInt,
            // which JSONObject converts from a numeric string.
            param.put("tab", String.valueOf(1002 == tabId ? 902 : tabId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra("param", param.toString());
        // Starts the activity through the application context, and CLEAR_TOP brings an existing
        // home screen to the front instead of stacking a second one.
        AppContextHolder.getAppContext().startActivity(intent);
    }

    /**
     * The pending flag is cleared only after a refresh actually happens. If the view at the shelf's
     * position (0) is not a shelf tab item, the refresh stays pending.
     */
    public static void refreshShelfTabItem(NovelHomeActivity activity) {
        NovelTabManager manager = activity.tabManager;
        if (manager != null && sShelfRedDotPending) {
            View childAt = manager.getTabHost().getTabWidget().getChildTabViewAt(NovelTabType.BOOKSHELF.ordinal());
            if (childAt instanceof NovelShelfTabItemView) {
                ((NovelShelfTabItemView) childAt).refresh();
                sShelfRedDotPending = false;
            }
        }
    }

    /**
     * Posting to the action bar view runs ActionBarRefreshRunnable on the UI thread after the
     * current layout pass; nothing happens if the helper or the bar is missing.
     */
    public static void postActionBarUpdate(NovelHomeActivity activity) {
        ActionBarHelper helper = activity.actionBarHelper;
        if (helper != null) {
            View actionBar = helper.actionBar;
            if (actionBar != null) {
                actionBar.post(new ActionBarRefreshRunnable(activity));
            }
        }
    }

    /**
     * Must run before initActionBar, because it sets titleText and the tab manager that
     * initActionBar reads.
     */
    public final HomeFragmentTabHost initTabHost() {
        Intent intent = getIntent();
        int tabId = -1;
        String tab;
        try {
            // Any parsing failure falls into the catch and opens the shelf tab. A param without
            // "tab" also opens the shelf and leaves tabId at -1, so selectTabByIndex makes no
            // category change.
            JSONObject param = new JSONObject(intent.getStringExtra("param"));
            if (param.has("fromaction")) {
                FromActionRecorder.record(sFromAction = param.getString("fromaction"));
            }
            if (param.has("tab")) {
                tabId = param.getInt("tab");
                // For example, tab 901 gives the key "book_store", and 1001 to 1004 or 1006 give
                // "recom". Ids that getTabKey does not list, such as 1000, give "shelf".
                tab = getTabKey(tabId);
            } else {
                tab = "shelf";
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            tab = "shelf";
        }
        // Only the shelf key gets the first title; every other key, "recom" included, gets the
        // second title.
        titleText = "shelf".equals(tab) ? "\u4e66\u67b6" : "\u514d\u8d39\u4e66\u57ce";
        tabManager = new NovelTabManager(tab);
        // Records a mode on the shared CardManager singleton: 1 for the book-store tab and 0 for
        // every other tab; updateStatusBar tints the bar when the mode is non-zero.
        CardManager.getInstance().tabMode = "book_store".equals(tab) ? 1 : 0;
        List<TabInfo> tabs = new ArrayList<>();
        // The shelf tab is added first and the book store second. Code that selects tab 0 (the
        // BOOKSHELF ordinal) or tab 1 depends on this order, and the cards each factory adds to
        // CardManager follow the same order.
        tabs.add(createShelfTab());
        tabs.add(createBookStoreTab());
        tabManager.setup(this, tabs);
        // Runs after setup because it may switch the tab host to the book store; ids other than
        // 900 to 902 do nothing.
        selectTabByIndex(tabId);
        HomeFragmentTabHost host = tabManager.getTabHost();
        host.setBackground(ResUtils.getDrawable(R.color.GC16));
        tabManager.tabChangeListener = new TabChangeListener(this);
        return host;
    }

    /**
     * Every action-bar call re-reads actionBarHelper.actionBar and checks it for null, because the
     * helper may have no bar; each step is skipped when it is absent.
     */
    public final void initActionBar() {
        actionBarHelper.setTitle(titleText);
        int titleColor = ResUtils.getColor(R.color.GC1);
        BdActionBar actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setTitleResourceColor(titleColor);
        }
        actionBarHelper.setLeftViewVisibility(View.GONE);
        Drawable searchDrawable = ResUtils.getDrawable(R.drawable.novel_actionbar_search);
        actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightImgZone1ImageSrc(searchDrawable);
        }
        actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightImgZone1Visibility(View.VISIBLE);
        }
        SearchClickListener searchClickListener = new SearchClickListener(this);
        actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightImgZone1OnClickListener(searchClickListener);
        }
        String searchDescription = getString(R.string.novel_search);
        actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightImgZone1ContentDes(searchDescription);
        }
        // The deferred refresh is queued only while the shelf tab is current, since other tabs
        // hide the shelf-specific right-hand views.
        if (tabManager != null && TextUtils.equals("shelf", tabManager.currentTab)) {
            if (actionBarHelper != null) {
                View bar = actionBarHelper.actionBar;
                if (bar != null) {
                    bar.post(new ActionBarRefreshRunnable(this));
                }
            }
        }
        setTitleShadowVisible(true);
        actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightZone2ImageVisibility(View.INVISIBLE);
        }
        // Debug builds add a double-click listener on the action bar that wraps
        // DebugActionBarListener.
        if (NovelRuntime.DEBUG) {
            ActionBarHelper helper = actionBarHelper;
            DebugActionBarListener debugListener = new DebugActionBarListener(this);
            actionBar = helper.actionBar;
            if (actionBar != null) {
                actionBar.setOnDoubleClickListener(new ActionBarDoubleClickListener(helper, debugListener));
            }
        }
    }

    /**
     * The order matters: the content view is set before the tab host is added to it, and the
     * action-bar helper is obtained only after that. onNightModeChanged runs after both because it
     * dereferences tabManager and actionBarHelper.
     */
    public void initViews() {
        pagerTabHost = new BdPagerTabHost(this);
        rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        setActionBarMode(ActionBarStyle.Mode.HOVER);
        setContentView(rootLayout);
        HomeFragmentTabHost host = initTabHost();
        rootLayout.addView(host, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        actionBarHelper = obtainActionBarHelper();
        initActionBar();
        PerfTracer.begin("access_bookshelf");
        PerfTracer.begin("access_bookshelf");
        onNightModeChanged(NightModeHelper.isNightMode());
        // The introduction overlay is shown only when the host says it has not been shown before
        // and the screen was not opened from an external link.
        if (!fromExternalLink && !NovelHost.hasShownIntroduce()) {
            showTabIntroduce();
        }
        updateRedDot();
        // Reset here so that only this intent's "key_novel_from_params" can set it again below.
        fromExternalLink = false;

        Intent intent = getIntent();
        if (intent != null) {
            String novelFromParams = intent.getStringExtra("key_novel_from_params");
            boolean hasFromParams;
            if (!TextUtils.isEmpty(novelFromParams)) {
                hasFromParams = true;
                fromExternalLink = true;
            } else {
                hasFromParams = false;
            }
            int tabId;
            // Chooses the id used for the enter stat: 1000 (shelf) when the intent came from an
            // external link or the shelf has books, otherwise 1001 (recom). For example, a first
            // launch with an empty shelf and no param yields 1001 and the "recom" key.
            if (!hasFromParams && !hasBookshelfData()) {
                fromExternalLink = false;
                tabId = 1001;
            } else {
                tabId = 1000;
            }
            String fromActivity = intent.getStringExtra("key_from_activity");
            // Entries from the detail screen are always reported with the fixed action "novel" and
            // skip param parsing and updateTabStyle.
            if (!TextUtils.isEmpty(fromActivity) && TextUtils.equals(fromActivity, "DiscoveryNovelDetailActivity")) {
                HomeStat.reportEnter("novel", tabId);
            } else {
                try {
                    JSONObject param = new JSONObject(intent.getStringExtra("param"));
                    if (param.has("fromaction")) {
                        FromActionRecorder.record(sFromAction = param.getString("fromaction"));
                    }
                    if (param.has("tab")) {
                        // A "tab" in the param replaces the default id, so tab 901 makes
                        // updateTabStyle treat the screen as the book store.
                        tabId = param.getInt("tab");
                    }
                } catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    }
                } finally {
                    // The finally block runs even when parsing fails. The enter event is reported
                    // only for id 1000, and the tab style is always refreshed from the final id.
                    if (tabId == 1000) {
                        HomeStat.reportEnter(sFromAction, tabId);
                    }
                    updateTabStyle(getTabKey(tabId));
                }
            }
        }
    }

    /**
     * Restyles the back and edit buttons from current resources; onNightModeChanged calls it so
     * the icons follow the theme.
     */
    public final void updateActionBarButtons() {
        if (actionBarHelper != null) {
            View back = actionBarHelper.getBackView();
            BdActionBar actionBar = actionBarHelper.actionBar;
            TextView edit = actionBar != null ? actionBar.getLeftSecondView() : null;
            styleBackButton(back);
            styleEditButton(edit);
        }
    }

    public final void updateStatusBar() {
        // Any non-zero CardManager mode gets the fixed GC86 tint and a transparent status bar.
        // Mode 4 also hides the title shadow; initTabHost itself sets only 0 or 1.
        if (CardManager.getInstance().tabMode != 0) {
            setBackgroundTint(ResUtils.getColor(R.color.GC86));
            setStatusBarColorRes(R.color.novel_color_transparent);
        }
        if (CardManager.getInstance().tabMode == 4) {
            setTitleShadowVisible(false);
        }
    }

    /**
     * Finds the first RecommendFragment and the first BookStoreFragment among CardManager's
     * fragments. When enabled is false, it asks each one's view pager and its parents not to
     * intercept touch events; when enabled is true, it allows interception again.
     */
    public void setPagerTouchEnabled(boolean enabled) {
        CardManager manager = CardManager.getInstance();
        List<BaseFragment> fragments = manager.fragments;
        RecommendFragment recommendTab = null;
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : manager.fragments) {
                if (fragment instanceof RecommendFragment) {
                    recommendTab = (RecommendFragment) fragment;
                    break;
                }
            }
        }
        if (recommendTab != null) {
            BdPagerTabHost recommendHost = recommendTab.pagerTabHost;
            if (recommendHost != null) {
                recommendHost.getViewPager().requestDisallowInterceptTouchEvent(!enabled);
            }
        }

        CardManager manager2 = CardManager.getInstance();
        fragments = manager2.fragments;
        BookStoreFragment bookTab = null;
        if (fragments != null && fragments.size() > 0) {
            for (BaseFragment fragment : manager2.fragments) {
                if (fragment instanceof BookStoreFragment) {
                    bookTab = (BookStoreFragment) fragment;
                    break;
                }
            }
        }
        if (bookTab != null) {
            BdPagerTabHost bookHost = bookTab.pagerTabHost;
            if (bookHost != null) {
                bookHost.getViewPager().requestDisallowInterceptTouchEvent(!enabled);
            }
        }
    }

    /**
     * Only non-shelf tabs are restyled: the header gets a fixed tint, and the shelf red dot and
     * right view are removed. The shelf keeps the scroll-driven tint from applyScrollAlpha.
     */
    public final void updateTabStyle(String tab) {
        if (!TextUtils.equals("shelf", tab)) {
            setBackgroundTint(ResUtils.getColor(R.color.GC86));
            setStatusBarColorRes(R.color.novel_color_transparent);
            if (actionBarHelper != null) {
                actionBarHelper.removeView(redDotView);
                actionBarHelper.setRightViewVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int enterAnim;
        int exitAnim;
        // Timing starts before the entry guard, so intercepted launches are timed as well. When
        // the guard intercepts, onCreate returns without calling super.
        StartupTracker.getInstance().begin();
        if (NovelEntryGuard.shouldIntercept(this)) {
            return;
        }
        // Any Throwable from the base onCreate is swallowed; isInitSuccess then decides whether to
        // continue or finish.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable ignored) {
        }
        if (!isInitSuccess()) {
            finish();
            return;
        }
        NovelResourceState.update(NovelHost.getAppContext(), false);
        Intent intent = getIntent();
        if (null != intent) {
            try {
                JSONObject param = new JSONObject(intent.getStringExtra("param"));
                if (param.has("fromaction")) {
                    sFromAction = param.getString("fromaction");
                    FromActionRecorder.record(sFromAction);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Entries from the three media actions slide in from the left and out to the right; every
        // other entry uses the opposite direction. The close animations are the same in both
        // cases.
        if ("media_history".equals(sFromAction) || "media_bookshelf".equals(sFromAction) || "media_recommend".equals(sFromAction)) {
            enterAnim = R.anim.slide_in_from_left;
            exitAnim = R.anim.slide_out_to_right;
        } else {
            enterAnim = R.anim.slide_in_from_right;
            exitAnim = R.anim.slide_out_to_left;
        }
        setPendingTransition(enterAnim, exitAnim, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        setSwipeBackEnabled(true);
        // Takes the static shelf flag and clears it for the lifetime of this screen; onDestroy
        // puts the saved value back.
        if (NovelBookShelfTab.sShelfFlag) {
            savedShelfFlag = true;
            NovelBookShelfTab.sShelfFlag = false;
        } else {
            savedShelfFlag = false;
        }
        // Records the open time on HomeLaunchRecord and adds this activity to
        // ActivityStackRecorder.
        HomeLaunchRecord.startTime = System.currentTimeMillis();
        ActivityStackRecorder.record(this);
        // The command data is run once and then removed from the intent, so later reads of the
        // same intent do not run it again.
        String dataString = getIntent().getStringExtra("commanddata");
        if (!TextUtils.isEmpty(dataString)) {
            CommandExecutor.getInstance(getApplicationContext()).execute(dataString);
            getIntent().removeExtra("commanddata");
        }
        // When a command param is present, the host's file-open handler gets the intent with "txt"
        // before CommandHandler runs. The intent type is then cleared.
        String commandParam = ResUtils.getCommandParam(getIntent());
        if (!TextUtils.isEmpty(commandParam)) {
            NovelHostContext hostContext = NovelRuntime.getHostContext();
            Intent currentIntent = getIntent();
            FileOpenHandler fileOpenHandler = hostContext.fileOpenHandler;
            if (fileOpenHandler != null) {
                fileOpenHandler.handleIntent(currentIntent, "txt");
            }
            CommandHandler.handle(getIntent(), commandParam);
            getIntent().setType(null);
        }
        initViews();
        // Sets the default transition for pages opened from here: in from the right, out to the
        // left, and the reverse when going back.
        PageTransition.setDefault(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        final View decorView = this.getWindow().getDecorView();
        if (decorView != null) {
            View rootContainer = decorView.findViewById(R.id.root_container);
            if (rootContainer != null) {
                rootContainer.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        // File deletion and file moving run on worker threads, so disk work stays off the UI
        // thread during startup.
        NovelUtils.runOnWorker(new DeleteFileTask(this), "DELETE_FILE", 3);

        NovelUtils.runOnWorker(new MoveFileTask(this), "MOVE_FILE", 3);

        initWindowStyle();
        initToolBar();
        int transparent = ResUtils.getColor(R.color.novel_color_transparent);
        PageConfig pageConfig = new PageConfig(this);
        // One builder is used for both styles; only lightStatusBar changes between the two build
        // calls, so the light and dark styles differ only in status-bar icon tone.
        PageStyleBuilder styleBuilder = new PageStyleBuilder();
        styleBuilder.statusBarColor = transparent;
        styleBuilder.hideNavigation = false;
        styleBuilder.lightNavigation = false;
        styleBuilder.lightStatusBar = true;
        pageConfig.setLightStyle(styleBuilder.build());
        styleBuilder.lightStatusBar = false;
        pageConfig.setDarkStyle(styleBuilder.build());
        applyPageConfig(pageConfig);

        View titleBar = getTitleBar();
        if (titleBar != null) {
            ViewGroup.LayoutParams params = titleBar.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            // The title bar needs MarginLayoutParams to take a top margin. Other params are copied
            // into a new MarginLayoutParams, and missing params are first created as match-parent
            // by wrap-content.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) params;
            } else {
                if (params == null) {
                    params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                marginParams = new ViewGroup.MarginLayoutParams(params);
            }
            // Pushes the title bar down by the status-bar height, because the page draws under a
            // transparent status bar.
            marginParams.topMargin = StatusBarUtils.getStatusBarHeight();
            titleBar.setLayoutParams(marginParams);
            ViewParent parent = titleBar.getParent();
            if (parent instanceof ViewGroup) {
                // 在标题栏上方插入与状态栏等高的占位视图
                topSpacerView = new View(this);
                ViewGroup.LayoutParams lp = new ViewPager.LayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = StatusBarUtils.getStatusBarHeight();
                // Adding the spacer at the title bar's own index moves the title bar one slot
                // later, so the spacer sits directly before it in the parent.
                int index = ((ViewGroup) parent).indexOfChild(titleBar);
                ((ViewGroup) parent).addView(topSpacerView, index, lp);
            }
        }

        NovelRuntime.onHomeCreated();
    }

    @Override
    public void onDestroy() {
        // Shared state is cleared only if onCreate got past its init check; view cleanup below
        // runs either way.
        super.onDestroy();
        if (isInitSuccess()) {
            NovelBookShelfTab.sShelfFlag = savedShelfFlag;
            NovelHost.setHomeDestroyed(true);
            // Clears the cached read-progress values and drops the ReadProgressCache singleton, so
            // its next user starts from an empty cache.
            ReadProgressCache progressCache = ReadProgressCache.getInstance();
            ContentValues values = progressCache.values;
            if (values != null) {
                values.clear();
                progressCache.values = null;
            }
            ReadProgressCache.sInstance = null;
            ShelfDataManager.getInstance().release();
            ReaderManager readerManager = ReaderManager.getInstance();
            // Reader singletons and the reader plugin are released only when no book is being
            // read, so an open reader keeps its state after the home screen closes.
            if (!readerManager.isReading) {
                readerManager.callback = null;
                if (ReaderManager.sInstance != null) {
                    ReaderManager.sInstance = null;
                }
                ReaderPluginManager.getInstance().release();
            }
        }

        if (rootLayout != null) {
            rootLayout.removeAllViews();
        }
        // Empties CardManager's fragment and card lists and drops the singleton; the cards added
        // by the tab factories belong to this screen.
        CardManager cardManager = CardManager.getInstance();
        List<BaseFragment> fragments = cardManager.fragments;
        if (fragments != null) {
            fragments.clear();
            cardManager.fragments = null;
        }
        List<CardInfo> cards = cardManager.cards;
        if (cards != null) {
            cards.clear();
            cardManager.cards = null;
        }
        if (CardManager.sInstance != null) {
            CardManager.sInstance = null;
        }
        // Dismisses any open shelf menu window and clears the controller's holder, listener and
        // singleton.
        ShelfMenuController menuController = ShelfMenuController.getInstance(getApplicationContext());
        ShelfMenuHolder menuHolder = menuController.menuHolder;
        if (menuHolder != null) {
            menuHolder.menuWindow.dismiss();
            menuController.menuHolder = null;
        }
        menuController.listener = null;
        ShelfMenuController.sInstance = null;

        FragmentTabManager manager = tabManager;
        if (manager != null) {
            HomeFragmentTabHost tabHost = manager.tabHost;
            if (tabHost != null) {
                tabHost.release();
                // After releasing the tab host, every child of its parent is removed, which
                // includes the host itself.
                ViewParent parent = manager.tabHost.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }

        // Finally clears the whole decor view, which also removes an introduction overlay still
        // attached there.
        Window window = getWindow();
        if (window != null) {
            View view = window.getDecorView();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Applies the same command handling as onCreate, reading from getIntent().
        String commandParam = ResUtils.getCommandParam(getIntent());
        if (!TextUtils.isEmpty(commandParam)) {
            NovelHostContext hostContext = NovelRuntime.getHostContext();
            Intent currentIntent = getIntent();
            FileOpenHandler fileOpenHandler = hostContext.fileOpenHandler;
            if (fileOpenHandler != null) {
                fileOpenHandler.handleIntent(currentIntent, "txt");
            }
            CommandHandler.handle(getIntent(), commandParam);
            getIntent().setType(null);
        }
        try {
            // Every new intent returns the screen to the shelf tab at position 0; exceptions from
            // the tab host are caught and printed.
            selectedTabIndex = NovelTabType.BOOKSHELF.ordinal();
            if (tabManager != null && tabManager.getTabHost() != null) {
                tabManager.getTabHost().setCurrentTab(selectedTabIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNightModeChanged(boolean night) {
        super.onNightModeChanged(night);
        // On the shelf, the header is repainted from the stored scroll offset, and passing false
        // forces the repaint even though the offset has not changed. Other tabs get the fixed GC86
        // tint.
        if ("shelf".equals(tabManager.currentTab)) {
            applyScrollAlpha(scrollOffset, false);
        } else {
            setBackgroundTint(ResUtils.getColor(R.color.GC86));
            setStatusBarColorRes(R.color.novel_color_transparent);
        }
        Drawable searchDrawable = ResUtils.getDrawable(R.drawable.novel_actionbar_search);
        BdActionBar actionBar = actionBarHelper.actionBar;
        if (actionBar != null) {
            actionBar.setRightImgZone1ImageSrc(searchDrawable);
        }
        ViewGroup.LayoutParams params = (actionBar != null ? actionBar.getRightImgZone1() : null).getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
            // Sets a 2dp right margin on the search icon.
            linearLayoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_2dp);
        }
        Window window = this.getWindow();
        if (window != null) {
            window.setNavigationBarColor(ResUtils.getColor(R.color.GC16));
        }
        updateActionBarButtons();
        // The tab manager is notified last, after the activity's own views are restyled.
        tabManager.onNightModeChanged(night);
    }

    @Override
    public void onResume() {
        super.onResume();
        NovelResourceState.update(NovelHost.getAppContext(), false);

        // Paired with unregisterCardReceiver in onPause, so the receiver is registered only while
        // the screen is in the foreground.
        registerCardReceiver();
        String commandParam = ResUtils.getCommandParam(getIntent());

        if (!TextUtils.isEmpty(commandParam)) {
            // A pending command selects the shelf tab only when the shelf has books.
            if (hasBookshelfData()) {
                selectedTabIndex = NovelTabType.BOOKSHELF.ordinal();
            }
            CommandHandler.handle(getIntent(), commandParam);
            getIntent().setType(null);
        }

        sResumed = true;
        // Cloud sync runs on resume only when the host enables it and the screen was not opened
        // from one of the listed feed actions or the excluded action.
        if (!"feedtabnovel".equals(sFromAction) && !"feednovelerror".equals(sFromAction)
                && !"feednovelna_shelf".equals(sFromAction)
                && !HomeStat.EXCLUDED_FROM_ACTION.equals(sFromAction)) {
            if (NovelRuntime.getHostContext().isSyncEnabled()) {
                CloudSyncManager.sync();
            }
        }
        UidManager.refresh();
        if (TextUtils.isEmpty(NovelHost.getLoginUid())) { // 没有登陆状态下
            NovelLog.log("NovelCloudSync", "enter novel ! not login !change Novel To Anonymous When Logout");
            // When nobody is logged in, each stored book whose uid equals UidManager's current
            // uid, and is not already "anonymous", is moved to "anonymous".
            for (BookInfo book : NovelDbManager.getInstance().getAllBooks()) {
                if (TextUtils.equals(book.uid, UidManager.getUid())
                        && !TextUtils.equals(book.uid, "anonymous")) {
                    // The update object carries only the new uid and the book id, which identifies
                    // the row to change.
                    BookInfo novel = new BookInfo();
                    novel.uid = "anonymous";
                    novel.id = book.id;
                    NovelDbManager.getInstance().updateBook(novel);
                    NovelLog.log("NovelCloudSync", "change uid novel to anonymous, name: " + book.name + ", origin uid:" + book.uid);
                }
            }
        }
        ShelfMenuController.refreshShelf();
        NovelSdkInit.onHomeResume();

        onCardReceiverRegistered();

        View contentView = getContentContainer();

        // Zeroes the content container's top margin while keeping its other margins, so the
        // content starts at the top under the hovering action bar.
        if (contentView instanceof FrameLayout) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) layoutParams);
                lp.setMargins(lp.leftMargin, 0, lp.rightMargin, lp.bottomMargin);
            }
        }

        updateStatusBar();
    }

    /**
     * Tints the status-bar spacer and the title bar with the same color, then resets the title
     * text color to GC1 so the title stays readable on any tint.
     */
    public void setBackgroundTint(int color) {
        if (topSpacerView != null) {
            topSpacerView.setBackgroundColor(color);
        }
        setTitleBarColor(color);
        if (actionBarHelper != null) {
            int titleColor = ResUtils.getColor(R.color.GC1);
            BdActionBar actionBar = actionBarHelper.actionBar;
            if (actionBar != null) {
                actionBar.setTitleResourceColor(titleColor);
            }
        }
    }

    /**
     * Registers an "h5" card keyed "book_store" with the URL from the entry guard, then describes
     * its tab. The tag must equal the key that getTabKey and selectBookStoreCategory use.
     */
    public final TabInfo createBookStoreTab() {
        CardInfo card = new CardInfo();
        card.type = "h5";
        card.key = "book_store";
        card.url = NovelEntryGuard.getBookStoreUrl();
        CardManager.getInstance().addCard(card);
        TabInfo tab = new TabInfo();
        tab.title = "\u4e66\u57ce";
        tab.tag = "book_store";
        tab.textColorRes = NightModeHelper.isNightMode() ? R.color.novel_shelf_tab_text_color : R.color.NC5;
        tab.selectedTextColorRes = R.color.NC1;
        tab.iconRes = R.drawable.novel_tabbar_book_store;
        tab.selectedIconRes = R.drawable.novel_tabbar_book_store_selected;
        tab.fragmentClass = BookStoreFragment.class;
        return tab;
    }

    /**
     * The shelf card's menuFlag "1" is what lets updateRedDot show the red dot. The tab's fragment
     * class comes from an instance CardManager builds for this card.
     */
    public final TabInfo createShelfTab() {
        CardInfo card = new CardInfo();
        card.menuFlag = "1";
        card.type = "na";
        CardManager.getInstance().addCard(card);
        TabInfo tab = new TabInfo();
        tab.title = "\u4e66\u67b6";
        tab.tag = "shelf";
        tab.textColorRes = NightModeHelper.isNightMode() ? R.color.novel_shelf_tab_text_color : R.color.NC5;
        tab.selectedTextColorRes = R.color.NC1;
        tab.iconRes = R.drawable.novel_tabbar_shelf;
        tab.selectedIconRes = R.drawable.novel_tabbar_shelf_selected;
        tab.fragmentClass = CardManager.getInstance().createFragment(card).getClass();
        return tab;
    }

    /**
     * Opens the shelf menu anchored at the edit button and shifted 15dp to the left, then records
     * the click.
     */
    public final void showMoreMenu() {
        if (actionBarHelper == null) {
            return;
        }
        BdActionBar bdActionBar = actionBarHelper.actionBar;
        TextView leftSecondView = bdActionBar != null ? bdActionBar.getLeftSecondView() : null;
        if (leftSecondView != null) {
            int offsetX = -getResources().getDimensionPixelSize(R.dimen.novel_dimens_15dp);
            ShelfMenuController.getInstance(this).showMenu(leftSecondView, offsetX, 0);
        }
        NovelUtils.statEvent(sFromAction, "click", "shelf", "shelf_more", null, null, null);
        ShelfUpdateInfo updateInfo = ShelfDataManager.getInstance().getUpdateInfo(getApplicationContext());
        // When shelf updates are pending, the stored flag is set, and from then on updateRedDot
        // returns early. The dot is removed in every case.
        if (updateInfo != null && updateInfo.count != 0) {
            SharedPreferences defaultSharePref = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
            SharedPreferences.Editor editor = defaultSharePref.edit();
            editor.putBoolean("edit_menu_red_dot_is_show", true);
            editor.apply();
        }
        if (actionBarHelper != null) {
            actionBarHelper.removeView(redDotView);
        }
    }

    public String getCurrentTab() {
        return tabManager != null ? tabManager.currentTab : "";
    }

    /**
     * The dot is added only if the stored flag is unset, the current card has menuFlag "1", and
     * either grid mode has been used or the shelf has a non-zero update count.
     */
    public void updateRedDot() {
        CardInfo curCard = CardManager.getInstance().getCurrentCard();
        SharedPreferences defaultSharePref = PreferenceManager.getDefaultSharedPreferences(NovelRuntime.getAppContext());
        if (defaultSharePref.getBoolean("edit_menu_red_dot_is_show", false)
                || curCard == null
                || !TextUtils.equals(curCard.menuFlag, "1")) {
            return;
        }
        ShelfUpdateInfo updateInfo = ShelfDataManager.getInstance().getUpdateInfo(getApplicationContext());
        boolean isGridUse = false;
        SharedPreferences sharedPreferences = SpHolder.get("NOVEL_SP_BOOK_SHELF").preferences;
        if (sharedPreferences != null) {
            isGridUse = sharedPreferences.getBoolean("key_book_shelf_grid_mode_used", false);
        }
        if (!isGridUse && (updateInfo == null || updateInfo.count == 0)) {
            return;
        }
        // One ImageView is reused across calls and sized as a 7dp square placed 8dp from the top
        // and 34dp from the left.
        if (redDotView == null) {
            redDotView = new ImageView(this);
        }
        redDotView.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
        redDotView.setMaxWidth(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
        redDotView.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
        redDotView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_4dp));
        if (NightModeHelper.isNightMode()) {
            redDotView.setImageResource(R.drawable.bdreader_actionbar_person_red_dot_night);
        } else {
            redDotView.setImageResource(R.drawable.bdreader_actionbar_person_red_dot);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_7dp), getResources().getDimensionPixelOffset(R.dimen.novel_dimens_7dp));
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_8dp);
        layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_34dp);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        redDotView.setLayoutParams(layoutParams);
        if (actionBarHelper != null) {
            // Removing the dot before adding it prevents a duplicate entry and the
            // IllegalStateException Android throws when a view that already has a parent is added.
            actionBarHelper.removeView(redDotView);
            RelativeLayout actionBar = actionBarHelper.actionBar;
            if (actionBar != null) {
                actionBar.addView(redDotView);
            }
        }
    }

    // 切换到书城并选中对应分类
    public void selectBookStoreCategory(BookStoreCategory category) {

        if (tabManager == null) {
            return;
        }
        // Switches to the second tab, the book store in initTabHost's order.
        tabManager.getTabHost().setCurrentTab(1);

        FragmentController controller = getFragmentController();

        // When the fragment cannot be reached, the category position is saved and exposed through
        // getPendingTab; otherwise the change is posted to the fragment's pager so it runs after
        // the pending layout.
        if (controller == null) {
            bookStoreCategoryIndex = BookStoreFragment.indexOf(category);
            return;
        }
        BaseFragment bookStoreTab = controller.fragmentStore.findFragmentByTag("book_store");
        if (bookStoreTab instanceof BookStoreFragment) {
            BookStoreFragment fragment = (BookStoreFragment) bookStoreTab;
            FrameLayout host = fragment.pagerTabHost;
            if (host != null) {
                host.post(new BookStoreCategoryRunnable(fragment, category));
            }
        } else {
            bookStoreCategoryIndex = BookStoreFragment.indexOf(category);
        }
    }

    // 切换到推荐页并选中对应分类
    public void selectRecommendCategory(RecommendCategory category) {

        if (tabManager == null) {
            return;
        }
        // Also switches to tab 1, then looks for the fragment tagged "recom"; if that fragment is
        // not found, the position is saved in recomCategoryIndex.
        tabManager.getTabHost().setCurrentTab(1);

        FragmentController controller = getFragmentController();

        if (controller == null) {
            recomCategoryIndex = RecommendFragment.indexOf(category);
            return;
        }
        BaseFragment recomTab = controller.fragmentStore.findFragmentByTag("recom");

        if (recomTab instanceof RecommendFragment) {
            RecommendFragment fragment = (RecommendFragment) recomTab;
            FrameLayout host = fragment.pagerTabHost;
            if (host != null) {
                host.post(new RecommendCategoryRunnable(fragment, category));
            }
        } else {
            recomCategoryIndex = RecommendFragment.indexOf(category);
        }
    }

    /**
     * The static accessors below let helpers that receive this activity read or change its fields
     * and call its final methods.
     */
    public static BdPagerTabHost getPagerTabHost(NovelHomeActivity activity) {
        return activity.pagerTabHost;
    }

    public static String setTitleText(NovelHomeActivity activity, String titleText) {
        activity.titleText = titleText;
        return titleText;
    }

    public static ActionBarHelper getActionBarHelper(NovelHomeActivity activity) {
        return activity.actionBarHelper;
    }

    public static void refreshActionBar(NovelHomeActivity activity) {
        activity.updateActionBarButtons();
    }

    public static void openMoreMenu(NovelHomeActivity activity) {
        activity.showMoreMenu();
    }

    public static float getScrollOffset(NovelHomeActivity activity) {
        return activity.scrollOffset;
    }

    public static String getTitleText(NovelHomeActivity activity) {
        return activity.titleText;
    }

    public static ImageView getRedDotView(NovelHomeActivity activity) {
        return activity.redDotView;
    }

    /**
     * Returns the URL unchanged when it is empty or already contains "data=" anywhere. Otherwise
     * it appends the URL-encoded JSON of the current from-action: with "novel", it appends
     * "&data=%7B%22fromaction%22%3A%22novel%22%7D".
     */
    public static String appendDataParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.indexOf("data=") != -1) {
            return url;
        }
        JSONObject data = new JSONObject();
        String result;
        try {
            data.put("fromaction", sFromAction);
            result = URLEncoder.encode(data.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // If encoding fails, the parameter is still appended with an empty value.
            result = "";
        }
        return StringConcat.concat(url, StringConcat.concat("&data=", result));
    }

    /**
     * Builds the introduction overlay and attaches it to the decor view, so it covers the action
     * bar and tabs as well.
     */
    public final void showTabIntroduce() {

        View introduce = LayoutInflater.from(this).inflate(R.layout.novel_tab_introduce, null);
        ViewPager viewPager = introduce.findViewById(R.id.novel_tab_introduce_viewPager);
        ViewGroup tabDots = introduce.findViewById(R.id.novel_tab_introduce_dots);
        // Only one page is added, so one dot is created.
        List<View> views = new ArrayList<>(2);

        View page1 = LayoutInflater.from(this).inflate(R.layout.novel_tab_introduce_page1, null);
        views.add(page1);
        NovelContainerImageView introduceImage = page1.findViewById(R.id.novel_tab_introduce_sign_in_bg);
        introduceImage.post(new IntroduceImageRunnable(this, introduceImage));
        ImageLoader.getInstance().getPreFetchBitmap("https://novel-logo.cdn.example/5cbe0cbad88b.png", introduceImage, null);

        ImageView[] imageViews = new ImageView[views.size()];
        // Each dot is a 5dp square with 8dp margins on both sides, added to the dots row in page
        // order.
        for (int i = 0; i < views.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageViews[i] = imageView;
            imageView.setLayoutParams(new ViewGroup.LayoutParams((int) getResources().getDimension(R.dimen.novel_dimens_5dp), (int) getResources().getDimension(R.dimen.novel_dimens_5dp)));
            // The first dot, whose page shows first, gets novel_dot_current and every other dot novel_dot.
            if (i == 0) {
                imageView.setBackground(getResources().getDrawable(R.drawable.novel_dot_current));
            } else {
                imageView.setBackground(getResources().getDrawable(R.drawable.novel_dot));
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = (int) getResources().getDimension(R.dimen.novel_dimens_8dp);
            params.rightMargin = (int) getResources().getDimension(R.dimen.novel_dimens_8dp);
            tabDots.addView(imageViews[i], params);
        }

        // The page-change listener receives the dot array so it can restyle the dots as pages
        // change.
        viewPager.a(new IntroducePageChangeListener(this, imageViews));
        viewPager.setAdapter(new IntroducePagerAdapter(views));
        ((ViewGroup) getWindow().getDecorView()).addView(introduce);
    }

    /**
     * The receiver is created lazily with the application context and listens for the
     * follow-update action.
     */
    public void registerCardReceiver() {
        if (cardReceiver == null) {
            cardReceiver = new NovelCardReceiver(getApplicationContext());
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        registerReceiver(cardReceiver, filter);
    }

    public void onCardReceiverRegistered() {
    }

    /**
     * Nulling the field means the next onResume creates a fresh receiver.
     */
    public void unregisterCardReceiver() {
        if (cardReceiver != null) {
            unregisterReceiver(cardReceiver);
            cardReceiver = null;
        }
    }

    // 按滑动距离计算颜色透明度，100 像素时完全不透明
    public final int computeAlphaColor(float offset, int color) {
        // Alpha grows linearly with the absolute offset up to 100 pixels. Offset 50 gives 0.5
        // times 255, which the int cast makes 127; offset -30 gives 76; offset 200 is capped at
        // 255.
        return ColorAlphaUtils.setAlphaComponent(color,
                Math.min(Math.max((int) (Math.abs(Math.min(Math.abs(offset / 100.0F), 1.0F)) * 255.0F), 0), 255));
    }

    /**
     * When skipIfUnchanged is true and the offset has not changed, nothing is repainted. Otherwise
     * the title bar uses GC18 and the shadow uses GC34, each at the computed alpha.
     */
    public void applyScrollAlpha(float offset, boolean skipIfUnchanged) {
        if (!skipIfUnchanged || scrollOffset != offset) {
            scrollOffset = offset;
            setBackgroundTint(computeAlphaColor(offset, ResUtils.getColor(R.color.GC18)));
            View shadow = findViewById(R.id.title_shadow);
            if (shadow != null) {
                shadow.setBackgroundColor(computeAlphaColor(offset, ResUtils.getColor(R.color.GC34)));
            }
        }
    }

    public final void styleBackButton(View view) {
        if (view instanceof TextView) {
            TextView back = (TextView) view;
            Drawable drawable = ResUtils.getDrawable(R.drawable.common_tool_bar_item_back_normal);
            if (drawable != null) {
                // setCompoundDrawables draws only within bounds that are set explicitly, so the
                // bounds are set to 87 percent of the intrinsic size; a 48 by 48 icon becomes 41
                // by 41.
                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.87),
                        (int) (drawable.getIntrinsicHeight() * 0.87));
            }
            back.setCompoundDrawables(drawable, null, null, null);
            back.setSelected(false);
            // Clearing the text and both minimum widths shrinks the button to its icon.
            back.setMinWidth(0);
            back.setMinimumWidth(0);
            back.setText("");
        }
    }

    public final void styleEditButton(View view) {
        if (view instanceof TextView) {
            TextView edit = (TextView) view;
            Drawable drawable = ResUtils.getDrawable(R.drawable.novel_actionbar_edit_d20);
            if (drawable != null) {
                // Full intrinsic bounds are needed for the same reason as in styleBackButton, but
                // without scaling.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            edit.setCompoundDrawables(drawable, null, null, null);
            edit.setSelected(false);
            edit.setText("");
        }
    }

    @Override
    public int getPageType() {
        return 3;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void setTitleBarColor(int color) {
        // The title bar gets the requested color and its container becomes transparent. Without a
        // title bar, the action bar gets the fixed GC86 color. Either way, the status bar is set
        // transparent.
        View titleBar = findViewById(R.id.common_title_bar);
        View titleBarContainer = findViewById(R.id.title_bar_container);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
            if (titleBarContainer != null) {
                titleBarContainer.setBackgroundColor(ResUtils.getColor(R.color.novel_color_transparent));
            }
        } else {
            actionBarHelper.setBackgroundColor(ResUtils.getColor(R.color.GC86));
        }
        setStatusBarColorRes(R.color.novel_color_transparent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the foreground flag and the receiver registered in onResume.
        sResumed = false;
        unregisterCardReceiver();
    }

    @Override
    public View getTitleBar() {
        return super.getTitleBar();
    }

    /**
     * Turns a tab id into a tab key. Ids 900 to 902 mean the book store; 1001 to 1004 and 1006
     * mean recommend; 1007, 1008 and 1009 have their own keys; anything else, including -1 and
     * 1000, means the shelf.
     */
    public final String getTabKey(int tabId) {
        switch (tabId) {
            case 900:
            case 901:
            case 902:
                return "book_store";
            case 1001:
            case 1002:
            case 1003:
            case 1004:
            case 1006:
                return "recom";
            case 1007:
                return "free";
            case 1008:
                return "person";
            case 1009:
                return "vip";
            default:
                return "shelf";
        }
    }

    // 900：推荐；901：书城男生；902：书城女生；其他值不切换分类
    public void selectTabByIndex(int tabId) {
        // Called from initTabHost with the parsed param id.
        BookStoreCategory category;
        switch (tabId) {
            case 900:
                category = BookStoreCategory.RECOMMEND;
                break;
            case 901:
                category = BookStoreCategory.MALE;
                break;
            case 902:
                category = BookStoreCategory.FEMALE;
                break;
            default:
                return;
        }
        selectBookStoreCategory(category);
    }

    public int getPendingTab() {
        return bookStoreCategoryIndex;
    }

    /**
     * An empty or null cursor means no books. A query exception is treated as having books, so the
     * screen does not fall back to the recommend tab; the cursor is closed in finally on every
     * path.
     */
    public boolean hasBookshelfData() {
        Cursor cursor = null;
        try {
            cursor = NovelDbManager.getInstance().queryShelfCursor();
            if (cursor == null || cursor.getCount() == 0) {
                return false;
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
            return true;
        } finally {
            NovelUtils.closeSafely(cursor);
        }
        return true;
    }

    /**
     * Pager adapter over a fixed list of views, where each page object is its own view.
     */
    public static class IntroducePagerAdapter extends BasePagerAdapter {
        public List<View> pages;

        public IntroducePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            // A null list means no pages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the same view it adds, so the identity test in isViewFromObject matches it.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * launch derives tab ids from these ordinals, and BOOKSHELF's ordinal (0) is used as the shelf
     * tab's position. Reordering the constants changes both.
     */
    public enum NovelTabType {
        BOOKSHELF,
        MALE,
        FEMALE,
        RANK,
        SORT,
        RECOMMEND,
        FREE,
        PERSON,
        VIP
    }
}
