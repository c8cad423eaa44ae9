/*
 * Hosts a novel detail page in a light-browser web view and lays a slide-up catalog with chapter
 * and bookmark tabs over it. onCreate configures the web view, then loads the URL built from
 * intent extras and parses statistics from the post data. The configuration covers the JS
 * interface, the datachannel bridge, the settings and the error and loading views. showCatalog
 * adds the tab host to the decor view and drives it through DetailUiHandler messages for loading,
 * result and error, while BookmarkHandler fills the bookmark list. The lifecycle callbacks pair
 * flow start and end with show and hide page events, and onDestroy tears down the web view,
 * handlers and caches when the runtime was ready.
 */
package com.baidu.searchbox.discovery.novel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2ExitTopView;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2View;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserView;
import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import app.app.app.app.SettingsWrapper;
import app.app.novel.app.NovelEventBus;
import app.app.novel.base.ToolbarPosition;
import app.app.novel.bridge.app.NovelJsInterface;
import app.app.novel.common.book.impl.impl.BookDetailInfo;
import app.app.novel.common.bridge.base.NovelTaskUtils;
import app.app.novel.common.novel.impl.BookButtonCallback;
import app.app.novel.common.support.app.ContainerHolder;
import app.app.novel.common.ui.base.ActTaskRegistry;
import app.app.novel.common.ui.base.ReaderViewCache;
import app.app.novel.common.ui.model.impl.ui.NovelEventListener;
import app.app.novel.common.ui.support.ThemeResources;
import app.app.novel.data.NovelUtils;
import app.app.novel.data.OnlineBookInfo;
import app.app.novel.data.ReaderLauncher;
import app.app.novel.data.model.ChapterItem;
import app.app.novel.data.model.ShelfItem;
import app.app.novel.data.model.ShelfNovelBook;
import app.app.novel.data.ui.impl.NovelEnvironment;
import app.app.novel.detail.impl.BookmarkItemClickListener;
import app.app.novel.detail.impl.BookmarkSyncTask;
import app.app.novel.detail.impl.CatalogCallback;
import app.app.novel.detail.impl.ChapterClickListener;
import app.app.novel.detail.impl.ChapterScrollTask;
import app.app.novel.detail.impl.CommandDataHandler;
import app.app.novel.detail.impl.DataChannelListener;
import app.app.novel.detail.impl.DefaultBookButtonCallback;
import app.app.novel.detail.impl.DetailActivityHook;
import app.app.novel.detail.impl.DetailBackListener;
import app.app.novel.detail.impl.DetailPageLoadListener;
import app.app.novel.detail.impl.DetailPagerAdapter;
import app.app.novel.detail.impl.DetailTiming;
import app.app.novel.detail.impl.ErrorReloadListener;
import app.app.novel.detail.impl.ErrorReporter;
import app.app.novel.detail.impl.HideAnimationListener;
import app.app.novel.detail.impl.LoginEventHandler;
import app.app.novel.detail.impl.OrderClickListener;
import app.app.novel.detail.impl.PageEventTask;
import app.app.novel.detail.impl.PageTypeStat;
import app.app.novel.detail.impl.PagerCloseListener;
import app.app.novel.detail.impl.ReloadClickListener;
import app.app.novel.detail.impl.ShowAnimationListener;
import app.app.novel.detail.impl.VideoEventHandler;
import app.app.novel.detail.impl.WebLongClickListener;
import app.app.novel.detail.impl.WebViewLifecycle;
import app.app.novel.detail.impl.app.NovelBaseActivity;
import app.app.novel.detail.impl.app.NovelWebViewClient;
import app.app.novel.detail.impl.common.model.NovelStatContext;
import app.app.novel.detail.impl.detail.PagerTab;
import app.app.novel.detail.impl.helper.DetailViewUtils;
import app.app.novel.detail.impl.model.NovelShelfManager;
import app.app.novel.detail.impl.support.LoginEvent;
import app.app.novel.info.BookInfo;
import app.app.novel.info.BookmarkList;
import app.app.novel.jsbridge.JsBridgeDispatcher;
import app.app.novel.lib.base.ActionBarHolder;
import app.app.novel.lib.base.ToolbarItem;
import app.app.novel.lib.base.TransitionHelper;
import app.app.novel.lib.book.DataChannel;
import app.app.novel.lib.helper.ShelfBookInfo;
import app.app.novel.lib.info.PageLoadListener;
import app.app.novel.lib.novel.impl.WebViewInitializer;
import app.app.novel.lib.novel.impl.impl.WebSettingsProxy;
import app.app.novel.lib.novel.impl.impl.WebViewProxy;
import app.app.novel.lib.runtime.NovelRuntime;
import app.app.novel.lib.startup.impl.StartupTracker;
import app.app.novel.lib.support.BackGestureHandler;
import app.app.novel.lib.text.NovelTextUtils;
import app.app.novel.lib.util.NovelUrlHelper;
import app.app.novel.theme.base.NightModeHelper;
import app.app.novel.theme.model.WebViewLifecycleImpl;
import app.app.novel.ui.ChannelHostFactory;
import app.impl.app.impl.StringHelper;

/**
 * Implements the catalog tab callbacks, the night-mode listener and the back-gesture hook. Most
 * mutable state sits in public fields that are also reachable through the static accessors at the
 * bottom, which the nested handlers use instead of touching fields directly.
 */
public class DiscoveryNovelDetailActivity extends NovelBaseActivity implements NovelPagerTabHost.OnTabChangeListener,
        NovelEventListener, BackGestureHandler {

    public static final boolean DEBUG = NovelRuntime.DEBUG;
    private static final String TAG = "DiscoveryNovelDetailAct";
    /**
     * Replaced with a fresh holder at the end of each onCreate, and its container is cleared in
     * onDestroy. Being static, it is shared by all instances, so the most recently created
     * activity owns it.
     */
    public static ContainerHolder sDataHolder;
    /**
     * Shared callback that updateBookButtons binds into whichever toolbar button view it shows.
     */
    public static BookButtonCallback sDefaultCallback = new DefaultBookButtonCallback();
    public Context appContext;

    /**
     * Created in onCreate and bound to the web manager for this browser wrapper before the first
     * load.
     */
    public PageLoadListener pageLoader;
    /**
     * Raw post-data extra from the last loadPageFromIntent call. preloadChapter scans it for the
     * book gid, so it is assigned before the page starts loading.
     */
    public String requestPostData;

    /**
     * Created lazily by createToolbarItems and kept across calls. Both start hidden, and
     * updateBookButtons shows one and hides the other.
     */
    public ToolbarItem exitTopButton;
    public ToolbarItem bookButton;

    public ViewGroup listGroup;
    public TextView chapterTitleView;
    public ImageView leftOrderImage;
    public TextView orderView;
    public LinearLayout chapterEmptyLayout;
    public TextView chapterEmptyText;
    public LinearLayout bookmarkEmptyLayout;
    public TextView bookmarkEmptyText;
    /**
     * Static, so the from-action parsed by the latest onCreate is reused by onResume's startFlow
     * and by openShelfHome across instances.
     */
    public static String sFromAction;
    /**
     * JS interface exposed to the page as Bdbox_android_novel. It also starts and ends flows and
     * supplies the page extension that sendPageEvent needs.
     */
    public NovelJsInterface flowController;

    /**
     * Built by showCatalog. The show animation slides the pager up from one own-height below, and
     * the hide animation slides it back down.
     */
    public Animation showAnimation;
    public Animation hideAnimation;
    public View chapterErrorView, loadingView;
    public ViewGroup titleContainer;

    public PagerTab directoryTab;
    public PagerTab bookmarkTab;
    /**
     * Holds the chapter view at index 0 and the bookmark view at index 1, matching the tab ids set
     * in initPagerTabs.
     */
    public ArrayList<View> pagerViews;

    /**
     * Created once by createChapterTab, then reused by later calls and carried over by
     * rebuildChapterList.
     */
    public DetailChapterAdapter chapterAdapter = null;
    public DetailBookMarkAdapter bookmarkAdapter = null;

    public BookmarkList bookmarkItems;

    /**
     * Drives the order label in createChapterTab. showCatalog's parameter of the same name only
     * reaches the adapter and leaves this field unchanged.
     */
    public boolean isAscOrder = true;
    public String orderText;
    public String orderTipText;


    /**
     * Switches the catalog pane between three states: loading, chapter list and error. It holds
     * only a weak reference, so a queued message does not keep a finished activity reachable.
     * Messages are dropped once the activity is gone, isPagerShown is false or the tab host is
     * missing.
     */
    private static class DetailUiHandler extends Handler {
        public WeakReference<DiscoveryNovelDetailActivity> activityRef;

        public DetailUiHandler(DiscoveryNovelDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            DiscoveryNovelDetailActivity activity = activityRef.get();
            // A message for a pager that is not shown is discarded rather than kept, which is why
            // showCatalog sets isPagerShown before sending anything.
            if (activity == null || !isPagerShowing(activity)) {
                return;
            }
            if (getPagerTabHost(activity) == null) {
                return;
            }
            switch (msg.what) {
                case UI_MSG_PRELOAD:
                    // A hidden pager is made visible with the show animation. Clearing first
                    // cancels any animation still attached to the host so the two don't overlap.
                    if (getPagerTabHost(activity).getVisibility() != View.VISIBLE) {
                        getPagerTabHost(activity).clearAnimation();
                        getPagerTabHost(activity).startAnimation(getShowAnimation(activity));
                        getPagerTabHost(activity).setVisibility(View.VISIBLE);
                    }
                    // Loading state: only the loading view stays visible, and the list, title and
                    // error view are hidden.
                    getLoadingView(activity).setVisibility(View.VISIBLE);
                    getChapterErrorView(activity).setVisibility(View.GONE);
                    getListGroup(activity).setVisibility(View.GONE);
                    getTitleContainer(activity).setVisibility(View.GONE);
                    break;
                case UI_MSG_DIR_RES:
                    if (getPagerTabHost(activity).getVisibility() != View.VISIBLE) {
                        getPagerTabHost(activity).clearAnimation();
                        getPagerTabHost(activity).startAnimation(getShowAnimation(activity));
                        getPagerTabHost(activity).setVisibility(View.VISIBLE);
                    }
                    // Result state: the list and title are shown, then the adapter is refilled
                    // from chapterList. The title shows the chapter count, which is 0 when the
                    // list is null.
                    getLoadingView(activity).setVisibility(View.GONE);
                    getListGroup(activity).setVisibility(View.VISIBLE);
                    getTitleContainer(activity).setVisibility(View.VISIBLE);
                    getChapterErrorView(activity).setVisibility(View.GONE);
                    refreshChapterList(activity);
                    int size = (getChapterList(activity) != null) ? getChapterList(activity).size() : 0;
                    getChapterTitleView(activity).setText(activity.getString(
                            R.string.bdreader_interface_pager_chapter_size,
                            StringHelper.concatInt(size, "")));
                    break;
                case UI_MSG_DIR_ERROR:
                    // Unlike the other two messages, the error state does not force the pager
                    // visible; it only swaps the inner views.
                    getLoadingView(activity).setVisibility(View.GONE);
                    getListGroup(activity).setVisibility(View.GONE);
                    getChapterErrorView(activity).setVisibility(View.VISIBLE);
                    getTitleContainer(activity).setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the UI_MSG_* catalog states. onDestroy nulls it, so every sender checks for null
     * first.
     */
    public Handler uiHandler = new DetailUiHandler(this);

    /**
     * Chapters currently shown. It is replaced through setChapterList and read by
     * refreshChapterList.
     */
    public List<ChapterItem> chapterList = new ArrayList<>();

    /**
     * When true, showCatalog reuses chapterList instead of fetching again, unless the catalog was
     * flagged as changed. onNewIntent clears it.
     */
    public boolean pendingLoad = false;

    public ListView chapterListView;
    public ListView bookmarkListView;
    public NovelLightBrowserView browserView;
    public NovelLightBrowserWebViewWarpper browserWrapper;
    public BookDetailInfo bookDetailInfo;
    public OnlineBookInfo novelInfo;

    /**
     * Message codes 0 to 2 go to uiHandler, while 3 is handled only by bookmarkHandler.
     */
    public static final int UI_MSG_DIR_RES = 0;
    private static final int UI_MSG_PRELOAD = 1;
    public static final int UI_MSG_DIR_ERROR = 2;
    public static final int BOOKMARK_LOAD_SUCCESS = 3;

    public NovelPagerTabHost pagerTabHost;
    /**
     * Gate read by DetailUiHandler. It is set true in showCatalog and otherwise changed through
     * setPagerShown.
     */
    public boolean isPagerShown;

    public NovelCardReceiver cardReceiver;
    public ActionBarHolder actionBarHolder;

    /**
     * Creates a DetailActivityHook around this instance and keeps no reference to it.
     */
    public DiscoveryNovelDetailActivity() {
        new DetailActivityHook(this);
    }

    /**
     * Pushes chapterList into the adapter, marks the current chapter and scrolls so that chapter
     * sits a few rows below the top. Example: a current index of 10 gives a first visible row of
     * 7, and 4 gives 1. An index of 2 stays 2, and a negative or missing index becomes 0.
     */
    public static void refreshChapterList(DiscoveryNovelDetailActivity activity) {
        int curtChapterNum = activity.novelInfo != null ? activity.novelInfo.currentChapterIndex : 0;
        if (curtChapterNum < 0) {
            curtChapterNum = 0;
        }

        int firstTopChapterNum = curtChapterNum;
        if (firstTopChapterNum > 3) {
            firstTopChapterNum -= 3;
        }

        activity.chapterAdapter.setCurrentChapter(curtChapterNum);
        activity.chapterAdapter.setChapters(activity.chapterList);
        // Book type "1" hides the per-chapter status icons; any other or missing type shows them.
        if (activity.novelInfo != null && TextUtils.equals("1", activity.novelInfo.bookType)) {
            activity.chapterAdapter.setShowStatusIcon(false);
        } else {
            activity.chapterAdapter.setShowStatusIcon(true);
        }
        activity.chapterAdapter.notifyDataSetChanged();

        // The scroll is posted so it runs after the list has laid out the new data.
        activity.chapterListView.post(new ChapterScrollTask(activity, firstTopChapterNum));
    }

    /**
     * Applies bookmark results delivered as BOOKMARK_LOAD_SUCCESS. Unlike DetailUiHandler, it does
     * not check whether the pager is showing.
     */
    private static class BookmarkHandler extends Handler {
        public WeakReference<DiscoveryNovelDetailActivity> activityRef;

        public BookmarkHandler(DiscoveryNovelDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            DiscoveryNovelDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case BOOKMARK_LOAD_SUCCESS:
                    // A payload that is not a BookmarkList keeps the previous items, but the
                    // adapter is still reset with them and refreshed.
                    if (msg.obj instanceof BookmarkList) {
                        setBookmarkItems(activity, (BookmarkList) msg.obj);
                    }
                    getBookmarkAdapter(activity).setBookmarks(getBookmarkItems(activity));
                    getBookmarkAdapter(activity).notifyDataSetChanged();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * onDestroy removes its pending messages and then nulls it.
     */
    public Handler bookmarkHandler = new BookmarkHandler(this);


    /**
     * Returns both book buttons in order, creating them once with ids 10001 and 10002. Every call
     * hides them again, so they become visible only after updateBookButtons receives detail info.
     */
    @Override
    public List<ToolbarItem> createToolbarItems() {
        if (exitTopButton == null) {
            exitTopButton = new ToolbarItem(10001, new NovelBookDetailBtn2ExitTopView(NovelRuntime.getAppContext(), null));
        }

        if (bookButton == null) {
            bookButton = new ToolbarItem(10002, new NovelBookDetailBtn3View(NovelRuntime.getAppContext(), null));
        }

        List<ToolbarItem> list = new ArrayList<>();
        if (ToolbarPosition.TOP == ToolbarPosition.BOTTOM) {
            list.add(new ToolbarItem(1));
        }
        exitTopButton.getView().setVisibility(View.GONE);
        bookButton.getView().setVisibility(View.GONE);
        list.add(exitTopButton);
        list.add(bookButton);
        return list;
    }


    /**
     * Posts a PageEventTask for the given action 300 ms later on the web view. Nothing is sent
     * when the page extension is empty or there is no web view. onResume sends "show" and onPause
     * sends "hide".
     */
    public final void sendPageEvent(String action) {
        String ext = flowController.getPageExtension();
        if (browserWrapper != null && browserWrapper.getWebViewProxy() != null
                && !TextUtils.isEmpty(ext)) {
            final WebViewProxy webViewProxy = browserWrapper.getWebViewProxy();
            PageEventTask pageRunner = new PageEventTask(this, ext, action);
            if (webViewProxy.webView != null) {
                webViewProxy.webView.postDelayed(pageRunner, 300);
            }
        }
    }

    /**
     * Runs a script in the page, adding the "javascript:" prefix when it is missing, so "foo()"
     * becomes "javascript:foo()". An empty script or a missing wrapper or proxy returns early.
     */
    public void evaluateJs(String script) {
        if (browserWrapper == null || browserWrapper.getWebViewProxy() == null || TextUtils.isEmpty(script)) {
            return;
        }
        // Set to true when no web view exists, and evaluation happens only while it is false.
        boolean isDestroy;

        BdSailorWebView sailorWebView = browserWrapper.getWebViewProxy().webView;
        if (sailorWebView != null) {
            isDestroy = sailorWebView.a();
        } else {
            isDestroy = true;
        }

        if (!isDestroy) {
            if (!script.startsWith("javascript:")) {
                script = StringHelper.concat("javascript:", script);
            }
            if (DEBUG) {
                StringHelper.log("webview load is :", script, TAG);
            }
            browserWrapper.getWebViewProxy().evaluateJavascript(script, null);
        }
    }

    /**
     * Hands the from-action string to the JS interface, passing an empty string for null. It does
     * nothing when there is no interface.
     */
    public void startFlow(String flowMsg) {
        if (flowController != null) {
            if (DEBUG) {
                StringHelper.log("start Flow jsonStr ", flowMsg, TAG);
            }
            if (flowMsg == null) {
                flowMsg = "";
            }
            flowController.startFlow(flowMsg);
        }
    }

    /**
     * The order matters. Launch interception and startup tracking run first, and preCreate runs
     * only when the runtime is ready. After super.onCreate, an unready runtime finishes the
     * activity before any view or receiver exists, which is why onDestroy repeats the readiness
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (NovelEnvironment.shouldInterceptLaunch(this)) {
            return;
        }
        StartupTracker.getInstance().markStart();
        NovelUrlHelper.init(NovelUtils.getApplication(), false);
        if (isRuntimeReady()) {
            preCreate();
        }

        super.onCreate(savedInstanceState);
        if (!isRuntimeReady()) {
            finish();
            return;
        }
        DetailTiming.startTime = System.currentTimeMillis();
        // A title that contains the search string applies the action bar style early; the style is
        // applied again after setContentView in every case.
        if (getIntent() != null && getIntent().hasExtra("key_novel_title")) {
            String title = getIntent().getStringExtra("key_novel_title");
            if (!TextUtils.isEmpty(title)) {
                int index = TextUtils.indexOf(title, getString(R.string.novel_search));
                if (index != -1) {
                    applyActionBarStyle();
                }
            }
        }
        this.appContext = getApplicationContext();
        WebViewInitializer.init(this);

        final Intent intent = getIntent();
        // The caller can override the entry animation through enter_anim_starting, while the other
        // three transitions are fixed.
        int enterAnim = intent != null ? intent.getIntExtra("enter_anim_starting", R.anim.slide_in_from_right) : R.anim.slide_in_from_right;
        setTransitionAnims(enterAnim, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        setContentView(R.layout.discovery_novel_detail_layout);

        actionBarHolder = getActionBarHolder();
        applyActionBarStyle();

        browserView = findViewById(R.id.novel_detail_webview);
        browserWrapper = browserView.getLightBrowserWebViewWarpper();
        registerJsBridge(browserWrapper);

        // 关闭顶部阴影
        if (browserWrapper != null) {
            WebViewProxy webViewProxy = browserWrapper.getWebViewProxy();
            if (webViewProxy != null) {
                WebView webView = webViewProxy.webView;
                if (webView != null) {
                    webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                }
                WebSettingsProxy settingsProxy = webViewProxy.getSettingsProxy();
                if (settingsProxy != null) {
                    SettingsWrapper flagWrapper = settingsProxy.wrapper;
                    if (flagWrapper != null) {
                        flagWrapper.applyDefaultFlag(false);
                    }
                    // File access and universal access from file URLs are switched off for this
                    // page. Each step fetches the settings wrapper again and null-checks it
                    // separately.
                    SettingsWrapper fileAccessWrapper = settingsProxy.wrapper;
                    if (fileAccessWrapper != null) {
                        fileAccessWrapper.webSettings.setAllowFileAccess(false);
                    }
                    SettingsWrapper universalAccessWrapper = settingsProxy.wrapper;
                    if (universalAccessWrapper != null) {
                        WebSettings webSettings = universalAccessWrapper.webSettings;
                        if (webSettings != null) {
                            webSettings.setAllowUniversalAccessFromFileURLs(false);
                        }
                    }
                }
            }
        }

        // The load listener is created first so the same instance can be bound to the web manager
        // further down.
        pageLoader = new DetailPageLoadListener(this);
        if (browserView != null) {
            // The error view style follows the current theme: 0 in day mode and 2 at night.
            NovelNetworkErrorView errorView = new NovelNetworkErrorView(DiscoveryNovelDetailActivity.this);
            errorView.setStyleMode(!NightModeHelper.isNightMode() ? 0 : 2);
            ErrorReloadListener clickListener = new ErrorReloadListener(this);
            errorView.setTextButtonClickListener(clickListener);
            browserView.setErrorView(errorView);

            NovelBdShimmerViewWrapper loadingView = new NovelBdShimmerViewWrapper(DiscoveryNovelDetailActivity.this);
            loadingView.setType(1);
            // The shimmer loading view is centred and sized to its content inside the browser
            // view.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(lp);
            browserView.setLoadingView(loadingView);

            // The external client ties each page start to preloadChapter and sends links to
            // foreign hosts out to other apps.
            DetailWebViewClient detailWebViewClient = new DetailWebViewClient(DiscoveryNovelDetailActivity.this);
            browserView.setExternalWebViewClient(detailWebViewClient);
        }

        // Everything the page talks to needs the proxy: the JS interface, render priority,
        // page-loader binding, lifecycle attachment, zoom settings and the long-click listener.
        // None of it is set up when the proxy is missing.
        if (browserWrapper != null && browserWrapper.getWebViewProxy() != null) {
            flowController = new NovelJsInterface(this, browserWrapper.getWebViewProxy());

            // The page reaches flowController under the name Bdbox_android_novel.
            browserWrapper.getWebViewProxy().addJavascriptInterface(flowController, "Bdbox_android_novel");

            SettingsWrapper settings = browserWrapper.getWebViewProxy().getSettingsProxy().wrapper;
            if (settings != null) {
                settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            }
            // The loader is bound and then set for this wrapper, and both calls use the same
            // pageLoader instance.
            NovelRuntime.getWebManager().bindPageLoader(browserWrapper, pageLoader, 1);

            NovelRuntime.getWebManager().setPageLoader(browserWrapper, pageLoader, null);

            WebViewLifecycle lifecycle = NovelRuntime.getWebManager().lifecycle;
            if (lifecycle != null) {
                LightBrowserWebView lightBrowserWebView =
                        browserWrapper == null ? null : browserWrapper.getLightBrowserWebView();
                ((WebViewLifecycleImpl) lifecycle).attachWebView(lightBrowserWebView);
            }

            // Zoom is disabled in three separate steps: zoom support, the on-screen zoom controls
            // and the built-in zoom controls.
            SettingsWrapper settings2 = browserWrapper.getWebViewProxy().getSettingsProxy().wrapper;
            if (settings2 != null) {
                WebSettings webSettings = settings2.webSettings;
                if (webSettings != null) {
                    webSettings.setSupportZoom(false);
                }
            }

            SettingsWrapper settings3 = browserWrapper.getWebViewProxy().getSettingsProxy().wrapper;
            if (settings3 != null) {
                WebSettings webSettings = settings3.webSettings;
                if (webSettings != null) {
                    webSettings.setDisplayZoomControls(false);
                }
            }

            SettingsWrapper settings4 = browserWrapper.getWebViewProxy().getSettingsProxy().wrapper;
            if (settings4 != null) {
                WebSettings webSettings = settings4.webSettings;
                if (webSettings != null) {
                    webSettings.setBuiltInZoomControls(false);
                }
            }

            WebViewProxy webViewProxy = browserWrapper.getWebViewProxy();
            WebLongClickListener listener =
                    new WebLongClickListener(this);
            if (webViewProxy.webView != null) {
                webViewProxy.webView.setOnLongClickListener(listener);
            }
        }
        // The page loads only after the web view is configured, so the client, JS interface and
        // bridge are in place for the first navigation.
        loadPageFromIntent(getIntent());
        // Listens for the follow-update broadcast until onDestroy unregisters it.
        cardReceiver = new NovelCardReceiver(DiscoveryNovelDetailActivity.this);
        IntentFilter cardFilter = new IntentFilter();
        cardFilter.addAction("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE");
        registerReceiver(cardReceiver, cardFilter);

        // Command data that arrives while offline is processed once and removed from the intent so
        // it is not processed again. The user is then sent to the shelf home, which finishes this
        // activity.
        final String statisticJsonStr = getIntent().getStringExtra("commanddata");
        if (!TextUtils.isEmpty(statisticJsonStr) && !NovelEnvironment.isNetworkConnected()) {
            CommandDataHandler.get(appContext).process(statisticJsonStr);
            getIntent().removeExtra("commanddata");
            openShelfHome();
        }

        // Statistics come from the post-data extra, parsed as JSON from the text between its first
        // and second '='. For example, a value of data={...} yields the object in braces. A
        // missing extra, a value without '=', or invalid JSON lands in the catch and is only
        // logged, so statistics never block the page.
        try {
            //statistic
            String postdata = intent != null ? intent.getStringExtra("key_request_postdata").split("=")[1] : null;
            JSONObject jsonObject = new JSONObject(postdata);
            // This may open the reader directly for a shelf-feed entry and finish the activity;
            // the remaining stat setup still runs.
            handleShelfFeed(jsonObject);

            String fromAction = "novel";
            // When present, fromaction is kept statically for later flows and stored in the stat
            // context. When it is absent, "novel" is used for the page-type report.
            if (jsonObject.has("fromaction")) {
                fromAction = jsonObject.getString("fromaction");
                sFromAction = jsonObject.getString("fromaction");
                if (!TextUtils.isEmpty(sFromAction)) {
                    NovelStatContext.setFromAction(sFromAction);
                }
            }
            if (jsonObject.has("pagetype")) {
                PageTypeStat.report(fromAction, jsonObject.getString("pagetype"));
            }
            // The page value defaults to "novel" when the key is absent.
            String page = "novel";
            if (jsonObject.has("page")) {
                page = jsonObject.getString("page");
            }
            NovelStatContext.setPage(page);
        } catch (Exception e) {
            Log.d("stat error", e.toString());
        }
        // The remaining setup covers back handling, swipe-to-close, the reward-video and login
        // subscriptions, the toolbar, and a fresh shared data holder.
        setBackListener(new DetailBackListener(this));
        applySlidableSetting();
        registerVideoListener();
        setToolbarShadowVisible(false);
        initToolbar();
        sDataHolder = new ContainerHolder();
        registerLoginListener();
    }

    /**
     * Handles the shelf-feed entry. For fromaction "feednovelna_shelf" with a valid gid, the
     * matching shelf book opens straight in the reader with its saved progress and extra data. The
     * activity finishes even if no shelf book matched. Other from-actions or invalid gids leave
     * the detail page in place.
     */
    public final void handleShelfFeed(JSONObject jsonObject) {
        String fromAction = jsonObject.optString("fromaction");
        if ("feednovelna_shelf".equals(fromAction)) {
            long gid = jsonObject.optLong("gid");
            if (ShelfBookInfo.isValidGid(gid)) {
                ShelfItem novelBook = NovelShelfManager.getInstance().getBookByGid(String.valueOf(gid));
                if (novelBook instanceof ShelfNovelBook) {
                    ShelfNovelBook shelfBook = (ShelfNovelBook) novelBook;
                    String name = NovelTextUtils.normalizeTitle(shelfBook.name);
                    // The extra JSON carries author, cover image, cpsrc and the current stat
                    // "from". If a put fails, the stack trace is printed and whatever was built so
                    // far is sent.
                    JSONObject jsonItem = new JSONObject();
                    try {
                        jsonItem.put("author", shelfBook.author);
                        jsonItem.put("image", shelfBook.coverUrl);
                        jsonItem.put("cpsrc", shelfBook.cpsrc);
                        jsonItem.put("from", NovelStatContext.getFrom());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BookInfo novelBookInfo = new BookInfo(String.valueOf(shelfBook.gid), name, 1,
                            shelfBook.getCurrentChapterInfo(), -1,
                            "", shelfBook.readProgress, shelfBook.extraData, jsonItem.toString());
                    ReaderLauncher.getInstance().openBook(appContext, novelBookInfo, false);
                }
                finish();
            }
        }
    }

    /**
     * Builds the request from intent extras and loads it into the browser view. When offline with
     * a browser view, it shows the error page and stops. Without a view, every load step below is
     * skipped anyway.
     */
    public final void loadPageFromIntent(Intent intent) {
        if (!NovelEnvironment.isNetworkConnected()) {
            if (browserView != null) {
                browserView.showErrorPage();
                return;
            }
        }
        String url = intent.getStringExtra("key_request_url");
        String method = intent.getStringExtra("key_request_method");
        // Stored before loading so that preloadChapter, triggered by the page start, can read the
        // gid from it.
        requestPostData = intent.getStringExtra("key_request_postdata");
        boolean needParams = intent.getBooleanExtra("key_need_params", true);
        // With key_need_params true, which is the default, the URL gets the common params and then
        // the raw post data and innovelwebview=1 as extra query parts. A base U therefore becomes
        // U'&<postdata>&innovelwebview=1, where U' is U with the common params added.
        if (needParams) {
            url = NovelUrlHelper.appendCommonParams(url);
            try {
                url = url + "&" + requestPostData;
                url = url + "&innovelwebview=1";
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (browserView != null) {
            browserView.showLoading();
            // Only the exact method "post" posts; any other value, null included, issues a GET.
            // The post body comes from NovelTaskUtils.getBytes with a "BASE64" argument.
            if (TextUtils.equals("post", method)) {
                byte[] postData = NovelTaskUtils.getBytes(requestPostData, "BASE64");
                browserView.postUrl(url, postData);
            } else {
                browserView.loadUrl(url);
            }
        }

    }

    /**
     * Reads the book info returned in the intent and pushes follow, read and current-chapter state
     * to the page. Missing info, or a gid that converts to 0 or less, is ignored. When a catalog
     * book is held, its chapter index and offset are updated first.
     */
    public void updateReadInfo(Intent intent) {
        BookInfo novelBookInfo = (OnlineBookInfo) intent.getSerializableExtra("key_novel_info");
        if (novelBookInfo == null) {
            return;
        }
        boolean isCollection = intent.getBooleanExtra("key_novel_add_bookshelf", false);
        boolean hasRead = intent.getBooleanExtra("key_novel_read", false);
        String currentChapter = novelBookInfo.currentChapterName;
        long novelId = NovelUtils.toLong(novelBookInfo.gid);
        if (novelId <= 0L) {
            return;
        }
        if (novelInfo != null) {
            novelInfo.currentChapterIndex = novelBookInfo.currentChapterIndex;
            novelInfo.chapterOffset = novelBookInfo.chapterOffset;
        }
        sendReadInfoScript(novelId, isCollection, hasRead, currentChapter);
    }

    /**
     * Builds a fresh tab host on every call and adds it, hidden, to the decor view; the preload or
     * result message later makes it visible. isPagerShown is set before any message is sent,
     * because DetailUiHandler drops messages otherwise.
     */
    public void showCatalog(OnlineBookInfo novelBookInfo, boolean isAscOrder) {
        //在此初始化控件
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        initPagerTabs();
        FrameLayout.LayoutParams pagerTabParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pagerTabHost.setLayoutParams(pagerTabParams);
        pagerTabHost.setVisibility(View.GONE);
        decorView.addView(pagerTabHost);
        // Show translates Y from 100% of its own height to 0 over 200 ms after a 50 ms delay. Hide
        // translates from 0 to 100% over 200 ms.
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        showAnimation.setDuration(200);
        showAnimation.setStartOffset(50);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
        // Applies the current theme to the views just created by initPagerTabs.
        onNightModeChanged(NightModeHelper.isNightMode());
        isPagerShown = true;
        this.novelInfo = novelBookInfo;
        if (chapterAdapter != null) {
            chapterAdapter.setAscOrder(isAscOrder);
        }
        // Bookmark loading runs as a background task named getbookmarksync, independent of the
        // chapter path below.
        NovelTaskUtils.execute(new BookmarkSyncTask(this), "getbookmarksync", 1);
        // Reuses the chapters already loaded when pendingLoad is set and the sCatalogChanged flag
        // of PayDownloadCoreStoryActivity is not set. Otherwise it fetches the catalog again.
        if (pendingLoad && !PayDownloadCoreStoryActivity.sCatalogChanged) {
            Message message = Message.obtain();
            message.what = UI_MSG_DIR_RES;
            if (uiHandler != null) {
                uiHandler.sendMessage(message);
            }
        } else {
            requestDetail();
        }
    }

    /**
     * Shows the loading state, then fetches the catalog for the book's gid and catalog key with
     * source "detail", and CatalogCallback handles the result. Without a book it does nothing and
     * leaves the pane as it was.
     */
    public final void requestDetail() {
        if (novelInfo == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = UI_MSG_PRELOAD;
        if (uiHandler != null) {
            uiHandler.sendMessage(message);
        }
        DataServiceCallbackImpl.fetchCatalog(NovelUtils.toLong(novelInfo.gid),
                novelInfo.catalogKey, "detail", 0L, new CatalogCallback(this));

    }

    /**
     * Copies the current book's id, name, read chapter, cpsrc, cover, update time and type into a
     * new shelf record and saves it. It does nothing when there is no book.
     */
    public static void saveNovelRecord(DiscoveryNovelDetailActivity activity) {
        if (activity.novelInfo != null) {
            long gid = NovelUtils.toLong(activity.novelInfo.gid);
            ShelfNovelBook novelBook = new ShelfNovelBook();
            novelBook.gid = gid;
            novelBook.name = activity.novelInfo.name;
            novelBook.readChapterId = activity.novelInfo.readChapterId;
            novelBook.cpsrc = activity.novelInfo.cpsrc;
            novelBook.coverUrl = activity.novelInfo.coverUrl;
            novelBook.lastUpdateTime = activity.novelInfo.lastUpdateTime;
            novelBook.bookType = activity.novelInfo.bookType;
            NovelShelfManager.getInstance().saveBook(novelBook);
        }
    }

    /**
     * The extra "slidable" equal to "0" turns swipe-to-close off; any other value, or no extra,
     * turns it on.
     */
    public void applySlidableSetting() {
        Intent intent = getIntent();
        if (intent != null && TextUtils.equals(intent.getStringExtra("slidable"), "0")) {
            setSlidable(false, this);
        } else {
            setSlidable(true, this);
        }
    }

    /**
     * Subscribes the login handler. It is called from both onCreate and onResume.
     */
    public void registerLoginListener() {
        NovelTaskUtils.subscribe(this, LoginEvent.class, new LoginEventHandler(this));
    }

    /**
     * 注册激励视频事件监听
     */
    public void registerVideoListener() {
        NovelTaskUtils.subscribe(this, NovelAdJiliVideoView.RewardEvent.class, new VideoEventHandler(this));
    }


    /**
     * A new intent clears pendingLoad, so the next catalog opening fetches fresh chapters. It then
     * reloads the page from the new intent's extras.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingLoad = false;
        loadPageFromIntent(intent);
    }

    /**
     * super.onResume, the flow start and the show event share one try block. A failure in any of
     * them is logged, and the theme refresh and login subscription still run.
     */
    @Override
    public void onResume() {
        try {
            if (DEBUG) {
                Log.i(TAG, "onResume");
            }
            super.onResume();
            startFlow(sFromAction);
            sendPageEvent("show");
        } catch (Throwable t) {
            Log.d(TAG, String.valueOf(t.getMessage()));
        }

        boolean isNight = NightModeHelper.isNightMode();
        onNightModeChanged(isNight);
        registerLoginListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the start to the web view lifecycle when one exists; onStop does the same for
        // the stop.
        WebViewLifecycle lifecycle = NovelRuntime.getWebManager().lifecycle;
        if (lifecycle != null) {
            lifecycle.onActivityStart(DiscoveryNovelDetailActivity.this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        WebViewLifecycle lifecycle = NovelRuntime.getWebManager().lifecycle;
        if (lifecycle != null) {
            lifecycle.onActivityStop(DiscoveryNovelDetailActivity.this);
        }
    }

    /**
     * Mirrors onResume by ending the flow and sending the hide event.
     */
    @Override
    public void onPause() {
        if (DEBUG) {
            Log.i(TAG, "onPause");
        }
        super.onPause();
        endFlow();
        sendPageEvent("hide");
    }

    /**
     * Teardown runs only for a ready runtime, matching onCreate, which otherwise finishes early
     * without registering the receiver. The order is event bus, receiver, browser view, web view
     * and wrapper, handlers, caches and tasks, then the shared holder. Removing all decor children
     * happens in every case and also drops any tab host that showCatalog added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isRuntimeReady()) {
            unregisterCallbacks();
            if (cardReceiver != null) {
                unregisterReceiver(cardReceiver);
            }
            if (browserView != null) {
                browserView.setLoadingView(null);
                browserView.release();
                browserView = null;
            }
            if (browserWrapper != null) {
                DetailViewUtils.destroyWebView(browserWrapper.getWebViewProxy());
                browserWrapper.release();
                browserWrapper = null;
            }
            if (bookmarkHandler != null) {
                // Pending bookmark messages are removed before that handler is dropped, whereas
                // uiHandler is only nulled.
                bookmarkHandler.removeCallbacksAndMessages(null);
                bookmarkHandler = null;
            }
            uiHandler = null;
            ReaderViewCache.clear();
            ActTaskRegistry.destroyAll();
            Log.e("detail - ", "destroyBdActTask 2");
            if (sDataHolder != null) {
                sDataHolder.container = null;
            }
        }

        final Window window = getWindow();
        if (window != null) {
            final View view = window.getDecorView();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).removeAllViews();
            }
        }

    }

    public void unregisterCallbacks() {
        NovelEventBus.getInstance().unregister(this);
    }

    /**
     * Reapplies theme colours and drawables to each catalog view that exists, then to the action
     * bar, status bar, navigation bar and toolbar. Here it is called from showCatalog and
     * onResume, so the null checks skip views not created yet. The chapter list is rebuilt first
     * so the later steps style the new list view.
     */
    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // Empty-state icons are 69dp squares with a 14dp gap above their text.
        final int chapterEmptyImageSize = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp);
        final int emptyImageMarginBottom = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
        if (DEBUG) {
            Log.d("Night", "onNightModeChanged isNightMode: " + isNightMode + " BaseActivity: "
                    + DiscoveryNovelDetailActivity.this);
        }
        rebuildChapterList(isNightMode);

        if (chapterListView != null) {
            Drawable divider = ThemeResources.getDrawable(R.drawable.novel_private_listview_divider);
            chapterListView.setDivider(divider);
        }
        if (bookmarkListView != null) {
            Drawable divider = ThemeResources.getDrawable(R.drawable.novel_private_listview_divider);
            bookmarkListView.setDivider(divider);
        }
        if (chapterEmptyText != null) {
            Drawable d = ThemeResources.getDrawable(R.drawable.novel_chapter_empty);
            d.setBounds(0, 0, chapterEmptyImageSize, chapterEmptyImageSize);
            chapterEmptyText.setCompoundDrawablePadding(emptyImageMarginBottom);
            chapterEmptyText.setCompoundDrawables(null, d, null, null);
        }
        if (chapterErrorView != null) {
            chapterErrorView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (bookmarkEmptyText != null) {
            Drawable d = ThemeResources.getDrawable(R.drawable.novel_bookmark_empty);
            d.setBounds(0, 0, chapterEmptyImageSize, chapterEmptyImageSize);
            bookmarkEmptyText.setCompoundDrawablePadding(emptyImageMarginBottom);
            bookmarkEmptyText.setCompoundDrawables(null, d, null, null);
        }
        if (loadingView != null) {
            loadingView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        // Tab colours are stored as resource ids on the tabs, and pagerTabHost applies night mode
        // further down.
        if (directoryTab != null) {
            directoryTab.textColorRes = R.color.GC1;
            directoryTab.selectedTextColorRes = R.color.NC1;
        }
        if (bookmarkTab != null) {
            bookmarkTab.textColorRes = R.color.GC1;
            bookmarkTab.selectedTextColorRes = R.color.NC1;
        }
        if (orderView != null) {
            orderView.setTextColor(ThemeResources.getColor(R.color.GC1));
        }
        if (listGroup != null) {
            listGroup.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (chapterEmptyLayout != null) {
            chapterEmptyLayout.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (bookmarkEmptyLayout != null) {
            bookmarkEmptyLayout.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (bookmarkEmptyText != null) {
            bookmarkEmptyText.setTextColor(ThemeResources.getColor(R.color.novel_color_666666));
        }
        if (bookmarkListView != null) {
            bookmarkListView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (chapterListView != null) {
            chapterListView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (titleContainer != null) {
            titleContainer.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        }
        if (chapterTitleView != null) {
            chapterTitleView.setTextColor(ThemeResources.getColor(R.color.GC4));
        }
        // Both lists are redrawn after their colours change.
        if (chapterListView != null) {
            chapterListView.postInvalidate();
        }
        if (bookmarkListView != null) {
            bookmarkListView.postInvalidate();
        }
        if (pagerTabHost != null) {
            pagerTabHost.applyNightMode(isNightMode);
        }
        // Relies on actionBarHolder from onCreate. The left zones of the action bar are hidden
        // each time the theme is applied.
        actionBarHolder.setBackgroundColor(ThemeResources.getColor(R.color.GC9));
        BdActionBar actionBar = actionBarHolder.actionBar;
        if (actionBar != null) {
            actionBar.setLeftZonesVisibility(View.GONE);
        }
        setStatusBarColorRes(R.color.novel_transparent);
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(ThemeResources.getColor(R.color.GC16));
        }
        setToolbarBackgroundColor(ThemeResources.getColor(R.color.GC9));
    }

    /**
     * Web view client for the detail page. Each page start triggers a catalog preload, and
     * navigation stays in this view only for the host of the original request URL.
     */
    class DetailWebViewClient extends NovelWebViewClient {

        public DetailWebViewClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onPageStarted(WebViewProxy webViewProxy, String url, Bitmap favicon) {
            super.onPageStarted(webViewProxy, url, favicon);
            DiscoveryNovelDetailActivity.this.preloadChapter();
        }

        @Override
        public void onPageFinished(WebViewProxy webViewProxy, String url) {
            super.onPageFinished(webViewProxy, url);
        }

        /**
         * A link to a different host than key_request_url opens in another app through
         * ACTION_VIEW, and if no app can handle it the error is printed. A same-host link loads in
         * this web view. Both branches return true, so the web view never loads the URL on its
         * own.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebViewProxy webViewProxy, String url) {
            WebView webView = webViewProxy.webView;
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("key_request_url")).getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (webView != null) {
                webView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Extracts the gid from the raw post data and asks the data service to preload that catalog.
     * Example: post data containing "gid":"12345" matches the pattern, and cutting the 7-character
     * prefix and the closing quote leaves 12345. A book on the shelf passes its updateStatus,
     * otherwise 2 is used. No post data or no match means no request, and any failure is reported
     * under the tag.
     */
    public void preloadChapter() {
        if (TextUtils.isEmpty(requestPostData)) {
            return;
        }
        String gidKey = "\"gid\":\"";
        String gid = null;
        Pattern pt = Pattern.compile("\"gid\":\"[0-9]*\"");
        Matcher matcher = pt.matcher(requestPostData);
        if (matcher.find()) {
            gid = matcher.group(0);
        }
        if (!TextUtils.isEmpty(gid)) {
            try {
                // 去掉 "gid":" 前缀和结尾的引号
                String bookid = gid.substring(gidKey.length(), gid.length() - 1);
                int updateStatus = 2;
                ShelfBookInfo book = NovelShelfManager.getInstance().getBookById(NovelUtils.toLong(bookid));
                if (null != book) {
                    updateStatus = book.updateStatus;
                }
                DataServiceCallbackImpl.requestCatalog(NovelUtils.toLong(bookid),
                        updateStatus, "preload", 0L, null);
            } catch (Exception e) {
                ErrorReporter.report(TAG);
            }
        }
    }

    /**
     * Builds javascript:Bdbox.android.novel.updateReadInfo('<json>') with gid, follow and read as
     * "1"/"0" strings, plus currentChapter when it is non-empty. Backslashes are doubled before
     * single quotes are escaped, so the JSON stays inside the quoted argument. A chapter named
     * It's becomes It\'s, and the new escape is not doubled again.
     */
    public final void sendReadInfoScript(long novelId, boolean isCollection, boolean hasRead, String currentChapter) {
        StringBuffer script = new StringBuffer("javascript:Bdbox.android.novel.updateReadInfo('");
        try {
            String isCollectionJsonStr = isCollection ? "1" : "0";
            String isReadJsonStr = hasRead ? "1" : "0";
            JSONObject content = new JSONObject();
            content.put("gid", String.valueOf(novelId));
            content.put("follow", isCollectionJsonStr);
            content.put("read", isReadJsonStr);
            if (!TextUtils.isEmpty(currentChapter)) {
                content.put("currentChapter", currentChapter);
            }
            script.append(content.toString().replace("\\", "\\\\").replace("'", "\\'"));
        } catch (JSONException e) {
            // On a JSON error the script is still closed with "')" and sent, with an empty
            // argument.
            e.printStackTrace();
        }
        script.append("')");
        if (browserWrapper != null) {
            browserWrapper.loadJavaScript(script.toString());
        }
    }

    /**
     * Returns true only when the web view has no extension. Otherwise the extension is reset and
     * false lets the activity handle the back action.
     */
    @Override
    public boolean onBackGesture(MotionEvent event) {
        if (browserWrapper != null && browserWrapper.getWebViewProxy() != null &&
                browserWrapper.getWebViewProxy().getExtension() != null) {
            browserWrapper.getWebViewProxy().getExtension().reset();

            //can not continue to finish activity in webview level, dispatch onBackPressed to activity level
            return false;
        }
        return true;

    }

    @Override
    public void onTabClicked(int id) {

    }

    /**
     * Tab id 1 is the bookmark tab, so its list is refreshed each time it is selected.
     */
    @Override
    public void onTabSelected(int id) {
        if (id == 1) {
            bookmarkAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Creates the tab host with a directory tab (id 0) and a bookmark tab (id 1), selects the
     * directory and installs this activity as the tab listener. pagerViews is filled in the same
     * order before the adapter is set, starting on page 0. Each showCatalog call replaces the
     * host, tabs and views.
     */
    public final void initPagerTabs() {
        pagerTabHost = new NovelPagerTabHost(DiscoveryNovelDetailActivity.this);
        directoryTab = new PagerTab(0,
                getResources().getString(R.string.bdreader_interface_pager_tab_dirctory), appContext);

        bookmarkTab = new PagerTab(1,
                getResources().getString(R.string.bdreader_interface_pager_tab_bookmark), appContext);

        pagerTabHost.addTab(directoryTab);
        pagerTabHost.addTab(bookmarkTab);
        pagerTabHost.setCurrentTab(0);
        pagerTabHost.setBoldWhenSelected(true);
        pagerTabHost.setIndicatorWrapTab(true);
        Drawable indicator = ThemeResources.getDrawable(R.drawable.novel_tab_indicator_bg);
        pagerTabHost.setPageIndicatorDrawable(indicator);
        pagerTabHost.setTabChangeListener(this);
        pagerTabHost.setCloseListener(new PagerCloseListener(this));
        pagerViews = new ArrayList<View>();
        View chapter = createChapterTab();
        View bookmark = createBookmarkTab();
        pagerViews.add(chapter);
        pagerViews.add(bookmark);

        DetailPagerAdapter pagerAdapter =
                new DetailPagerAdapter(this);
        pagerTabHost.setAdapter(pagerAdapter, 0);
    }

    /**
     * 重新构建一下列表，以确保主题切换后所有时间都能正确响应
     */
    public final void rebuildChapterList(boolean isNightMode) {
        // There is nothing to rebuild before the catalog has been created.
        if (chapterListView == null) {
            return;
        }

        // The new list takes the old one's index in the same parent, and the adapter is detached
        // from the old view before moving across. Only the list view is taken from the freshly
        // inflated menu; the rest of that menu stays unused.
        ViewParent parent = chapterListView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            int idx = parentView.indexOfChild(chapterListView);
            if (idx < 0) {
                return;
            }
            parentView.removeView(chapterListView);
            ListAdapter listAdapter = chapterListView.getAdapter();
            chapterListView.setAdapter(null);
            LinearLayout menu = new LinearLayout(NovelRuntime.getAppContext());
            menu.setOrientation(LinearLayout.HORIZONTAL);
            View customMenu = inflateChapterMenu(isNightMode, menu);
            if (customMenu == null) {
                return;
            }
            ListView newListView = customMenu.findViewById(R.id.chapterList);
            DetailViewUtils.addViewAt(parentView, newListView, idx);
            setupChapterListView(newListView);
            newListView.setAdapter(listAdapter);
            newListView.postInvalidate();
            chapterListView = newListView;
        }
    }

    /**
     * Applies the selector and background. The empty view is set only when chapterEmptyLayout
     * exists, so a rebuilt list reuses the empty layout from createChapterTab.
     */
    public final void setupChapterListView(ListView chapterListView) {
        if (chapterListView == null) {
            return;
        }
        Drawable selector = getResources().getDrawable(R.drawable.novel_chapter_list_item_selector);
        chapterListView.setSelector(selector);
        chapterListView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        if (chapterEmptyLayout == null) {
            return;
        }
        chapterListView.setEmptyView(chapterEmptyLayout);
    }


    /**
     * 目录Tab
     */
    public final View createChapterTab() {
        // Inflates the themed chapter menu into a horizontal wrapper and fills the title stub with
        // the catalog title. It stores the order toggle, empty, error, loading and list views in
        // fields, and returns the wrapper rather than the inner content.
        Resources res = this.getResources();
        orderText = res.getString(R.string.bdreader_interface_pager_tab_order);
        orderTipText = res.getString(R.string.bdreader_interface_pager_tab_order_tip);
        LinearLayout catalog = new LinearLayout(appContext);
        catalog.setOrientation(LinearLayout.HORIZONTAL);

        boolean isNight = NightModeHelper.isNightMode();
        View contentView = inflateChapterMenu(isNight, catalog);

        ViewStub titleStub = contentView.findViewById(R.id.title_stub);
        if (titleStub != null) {
            titleStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            titleStub.inflate();
        }
        final Resources resources = getResources();
        titleContainer = contentView.findViewById(R.id.title_container);
        chapterTitleView = contentView.findViewById(R.id.chapter_title);
        chapterTitleView.setTextColor(resources.getColor(R.color.GC4));
        leftOrderImage = contentView.findViewById(R.id.left_order_img);
        leftOrderImage.setImageDrawable(getResources().getDrawable(R.drawable.novel_chapter_sort_n));
        orderView = contentView.findViewById(R.id.order);
        // While ascending, the label shows orderTipText; otherwise it shows orderText.
        orderView.setText(isAscOrder ? orderTipText : orderText);
        orderView.setOnClickListener(new OrderClickListener(this));
        listGroup = contentView.findViewById(R.id.listview_group);
        chapterEmptyLayout = contentView.findViewById(R.id.chapter_empty);
        chapterEmptyText = contentView.findViewById(R.id.chapter_empty_text);
        Drawable d = getResources().getDrawable(R.drawable.novel_chapter_empty);
        d.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp),
                getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        chapterEmptyText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        chapterEmptyText.setCompoundDrawables(null, d, null, null);
        LinearLayout chapterListContainer = contentView.findViewById(R.id.chapter_list_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chapterListContainer.setLayoutParams(layoutParams);
        chapterErrorView = contentView.findViewById(R.id.chapter_error);
        chapterErrorView.setClickable(true);
        TextView reload = chapterErrorView.findViewById(R.id.empty_btn_reload);
        reload.setOnClickListener(new ReloadClickListener(this));
        loadingView = contentView.findViewById(R.id.loading);
        chapterListView = contentView.findViewById(R.id.chapterList);
        setupChapterListView(chapterListView);
        // The adapter is created once and reused, but the chapter click listener is set again on
        // every call.
        if (chapterAdapter == null) {
            chapterAdapter = new DetailChapterAdapter(appContext);
        }
        chapterAdapter.setOnChapterClickListener(chapterItemClickListener);
        chapterListView.setAdapter(chapterAdapter);
        chapterListView.postInvalidate();
        return catalog;
    }

    /**
     * 书签Tab
     */
    public final View createBookmarkTab() {
        // Builds the bookmark page from the plain novel_chapter_menu layout, without the themed
        // inflater, and hides its title. It reuses the chapter-menu ids for its empty state and
        // list, and creates a new adapter on each call, replacing the one BookmarkHandler
        // refreshes.
        LinearLayout bookmark = new LinearLayout(appContext);
        bookmark.setOrientation(LinearLayout.HORIZONTAL);

        View contentView = getLayoutInflater().inflate(R.layout.novel_chapter_menu, bookmark, true);


        ViewStub titleStub = contentView.findViewById(R.id.title_stub);
        if (titleStub != null) {
            titleStub.setLayoutResource(R.layout.novel_detail_title_catalog);
            titleStub.inflate();
        }
        contentView.findViewById(R.id.title_container).setVisibility(View.GONE);
        final Resources resources = getResources();
        bookmarkEmptyLayout = contentView.findViewById(R.id.chapter_empty);
        bookmarkEmptyText = contentView.findViewById(R.id.chapter_empty_text);
        String emptyText = resources.getString(R.string.bdreader_interface_empty_bookmark_text);
        this.bookmarkEmptyText.setText(emptyText);
        Drawable d = ThemeResources.getDrawable(R.drawable.novel_bookmark_empty);
        // 0x80 is half of the 255 alpha range, so the empty-bookmark icon is drawn half
        // transparent.
        d.setAlpha(0x80);
        d.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp),
                getResources().getDimensionPixelOffset(R.dimen.novel_dimens_69dp));
        this.bookmarkEmptyText.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp));
        this.bookmarkEmptyText.setCompoundDrawables(null, d, null, null);

        LinearLayout chapterListContainer = contentView.findViewById(R.id.chapter_list_container);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chapterListContainer.setLayoutParams(layoutParams);
        bookmarkListView = contentView.findViewById(R.id.chapterList);
        Drawable selector = getResources().getDrawable(R.drawable.novel_chapter_list_item_selector);
        bookmarkListView.setSelector(selector);
        bookmarkListView.setBackgroundColor(ThemeResources.getColor(R.color.novel_color_ffffff));
        bookmarkListView.setEmptyView(bookmarkEmptyLayout);
        bookmarkAdapter = new DetailBookMarkAdapter(appContext);
        bookmarkListView.setAdapter(bookmarkAdapter);
        bookmarkListView.setOnItemClickListener(new BookmarkItemClickListener(this));

        return bookmark;
    }


    /**
     * Uses the theme-aware inflater from DetailViewUtils and falls back to the activity's own.
     * With attachToRoot true the inflater returns attachTo itself, so callers search the new views
     * through that parent.
     */
    public final View inflateChapterMenu(boolean night, ViewGroup attachTo) {
        LayoutInflater inflater = DetailViewUtils.getInflater(this, night);
        if (inflater == null) {
            inflater = getLayoutInflater();
        }

        return inflater.inflate(R.layout.novel_detail_chapter_menu, attachTo, true);
    }


    /**
     * Created with the instance and attached to the chapter adapter in createChapterTab.
     */
    public View.OnClickListener chapterItemClickListener = new ChapterClickListener(this);

    /**
     * Opens the novel home in this package on the home fragment, clearing activities above it,
     * then finishes this one. If sFromAction starts with "{", its "page" value is reported;
     * otherwise the raw string is reported. Parse errors are only printed.
     */
    public final void openShelfHome() {
        Intent intent = new Intent(this, NovelHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("invoke_fragment", "DiscoveryNovelHomeFragment");
        intent.putExtra("key_switch_to_home", true);
        intent.putExtra("key_novel_from_params", "0_0");
        intent.putExtra("key_from_activity", "DiscoveryNovelDetailActivity");
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
        TransitionHelper.setPendingAnims(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);

        if (sFromAction != null) {
            try {
                String page = sFromAction.startsWith("{") ? new JSONObject(sFromAction).getString("page") : sFromAction;
                if (!TextUtils.isEmpty(page)) {
                    PageTypeStat.report(page, "novel_shelf");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Counterpart to startFlow, called from onPause. It does nothing when there is no interface.
     */
    public void endFlow() {
        if (flowController != null) {
            if (DEBUG) {
                Log.d(TAG, "endFlow");
            }
            flowController.endFlow();
        }
    }

    /**
     * Registers a datachannel handler, hosted as "lightBrowser", on the wrapper's bridge
     * dispatcher. Any failure, a null wrapper included, is caught and leaves the page without that
     * channel.
     */
    public final void registerJsBridge(NovelLightBrowserWebViewWarpper wrapper) {
        try {
            DataChannel dataChannel = new DataChannel(new DataChannelListener(this),
                    ChannelHostFactory.create("lightBrowser", this));

            JsBridgeDispatcher dispatcher = wrapper.getBridgeContainer().dispatcher;
            if (dispatcher != null) {
                dispatcher.register("datachannel", dataChannel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BookDetailInfo getBookDetailInfo() {
        return bookDetailInfo;
    }

    /**
     * Stores the detail info, null included. When the info is present, it refreshes the toolbar
     * and shows one button: the book button when thirdButtonInfo exists, otherwise the exit-top
     * button. The button shown is bound to the info with sDefaultCallback.
     */
    public void updateBookButtons(BookDetailInfo detailInfo) {
        bookDetailInfo = detailInfo;
        if (detailInfo == null) {
            return;
        }
        refreshToolbar();
        if (detailInfo.thirdButtonInfo != null) {
            if (exitTopButton != null && exitTopButton.getView() != null) {
                exitTopButton.getView().setVisibility(View.GONE);
            }
            if (bookButton != null && bookButton.getView() != null) {
                bookButton.getView().setVisibility(View.VISIBLE);
                if (bookButton.getView() instanceof NovelBookDetailBtn3View) {
                    ((NovelBookDetailBtn3View) bookButton.getView()).bind(detailInfo, sDefaultCallback);
                }
            }
        } else {
            if (bookButton != null && bookButton.getView() != null) {
                bookButton.getView().setVisibility(View.GONE);
            }
            if (exitTopButton != null && exitTopButton.getView() != null) {
                exitTopButton.getView().setVisibility(View.VISIBLE);
                if (exitTopButton.getView() instanceof NovelBookDetailBtn2View) {
                    ((NovelBookDetailBtn2View) exitTopButton.getView()).bind(detailInfo, sDefaultCallback);
                }
                if (exitTopButton.getView() instanceof NovelBookDetailBtn2ExitTopView) {
                    ((NovelBookDetailBtn2ExitTopView) exitTopButton.getView()).bind(detailInfo, sDefaultCallback);
                }
            }
        }
    }

    /**
     * Back while the catalog is visible starts the hide animation and consumes the key; otherwise
     * the key goes to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pagerTabHost != null && pagerTabHost.getVisibility() == View.VISIBLE) {
                pagerTabHost.startAnimation(hideAnimation);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Static accessors and setters over the instance fields, used by the handlers above. Each
     * setter returns the value it stored.
     */
    public static View getLoadingView(DiscoveryNovelDetailActivity activity) {
        return activity.loadingView;
    }

    public static ViewGroup getListGroup(DiscoveryNovelDetailActivity activity) {
        return activity.listGroup;
    }

    public static List getChapterList(DiscoveryNovelDetailActivity activity) {
        return activity.chapterList;
    }

    public static List setChapterList(DiscoveryNovelDetailActivity activity, List chapterList) {
        activity.chapterList = chapterList;
        return chapterList;
    }

    public static BookmarkList setBookmarkItems(DiscoveryNovelDetailActivity activity, BookmarkList bookmarkItems) {
        activity.bookmarkItems = bookmarkItems;
        return bookmarkItems;
    }

    public static void sendReadInfo(DiscoveryNovelDetailActivity activity, long novelId, boolean isCollection,
            boolean hasRead, String currentChapter) {
        activity.sendReadInfoScript(novelId, isCollection, hasRead, currentChapter);
    }

    public static void reloadPage(DiscoveryNovelDetailActivity activity, Intent intent) {
        activity.loadPageFromIntent(intent);
    }

    public static boolean setPendingLoad(DiscoveryNovelDetailActivity activity, boolean pendingLoad) {
        activity.pendingLoad = pendingLoad;
        return pendingLoad;
    }

    public static OnlineBookInfo getNovelInfo(DiscoveryNovelDetailActivity activity) {
        return activity.novelInfo;
    }

    public static boolean setAscOrder(DiscoveryNovelDetailActivity activity, boolean isAscOrder) {
        activity.isAscOrder = isAscOrder;
        return isAscOrder;
    }

    public static ViewGroup getTitleContainer(DiscoveryNovelDetailActivity activity) {
        return activity.titleContainer;
    }

    public static boolean setPagerShown(DiscoveryNovelDetailActivity activity, boolean isPagerShown) {
        activity.isPagerShown = isPagerShown;
        return isPagerShown;
    }

    public static View getChapterErrorView(DiscoveryNovelDetailActivity activity) {
        return activity.chapterErrorView;
    }

    public static TextView getChapterTitleView(DiscoveryNovelDetailActivity activity) {
        return activity.chapterTitleView;
    }

    public static BookmarkList getBookmarkItems(DiscoveryNovelDetailActivity activity) {
        return activity.bookmarkItems;
    }

    public static DetailBookMarkAdapter getBookmarkAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.bookmarkAdapter;
    }

    public static NovelLightBrowserWebViewWarpper getBrowserWrapper(DiscoveryNovelDetailActivity activity) {
        return activity.browserWrapper;
    }

    public static ArrayList getPagerViews(DiscoveryNovelDetailActivity activity) {
        return activity.pagerViews;
    }

    public static Handler getUiHandler(DiscoveryNovelDetailActivity activity) {
        return activity.uiHandler;
    }

    public static ListView getChapterListView(DiscoveryNovelDetailActivity activity) {
        return activity.chapterListView;
    }

    public static DetailChapterAdapter getChapterAdapter(DiscoveryNovelDetailActivity activity) {
        return activity.chapterAdapter;
    }

    public static boolean isInAscOrder(DiscoveryNovelDetailActivity activity) {
        return activity.isAscOrder;
    }

    public static String getOrderTipText(DiscoveryNovelDetailActivity activity) {
        return activity.orderTipText;
    }

    public static String getOrderText(DiscoveryNovelDetailActivity activity) {
        return activity.orderText;
    }

    public static TextView getOrderView(DiscoveryNovelDetailActivity activity) {
        return activity.orderView;
    }

    public static ImageView getLeftOrderImage(DiscoveryNovelDetailActivity activity) {
        return activity.leftOrderImage;
    }

    public static void doRequestDetail(DiscoveryNovelDetailActivity activity) {
        activity.requestDetail();
    }

    public static Context getAppContext(DiscoveryNovelDetailActivity activity) {
        return activity.appContext;
    }

    public static Handler getBookmarkHandler(DiscoveryNovelDetailActivity activity) {
        return activity.bookmarkHandler;
    }

    public static NovelPagerTabHost getPagerTabHost(DiscoveryNovelDetailActivity activity) {
        return activity.pagerTabHost;
    }

    public static Animation getHideAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.hideAnimation;
    }

    public static boolean isPagerShowing(DiscoveryNovelDetailActivity activity) {
        return activity.isPagerShown;
    }

    public static Animation getShowAnimation(DiscoveryNovelDetailActivity activity) {
        return activity.showAnimation;
    }

}
