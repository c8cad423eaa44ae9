/*
 * Robolectric tests for the novel detail activity's web page. They cover the GET or POST URL it
 * loads, the loading and error views, offline reload, command data, statistics and the page show
 * and hide events, the JS bridge, catalog preloading, reloads on login or reward events, back
 * handling, edge swipes and night styling. Helpers open the activity with an intent for a fixed
 * URL and optional post data. They read the last loaded URL or the last evaluated script through
 * Robolectric shadows.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import java.time.Duration;

import app.app.novel.app.NovelEventBus;
import app.app.novel.detail.impl.common.model.NovelStatContext;
import app.app.novel.detail.impl.support.LoginEvent;
import app.app.novel.jsbridge.JsBridgeDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DetailPageTest {
    private static final String URL = "http://127.0.0.1/book";
    private final Application app = RuntimeEnvironment.getApplication();

    private static Intent page(String postData) {
        // The post data string goes into the key_request_postdata extra.
        return TestSupport.detailIntent(URL).putExtra("key_request_postdata", postData);
    }

    private static DiscoveryNovelDetailActivity open(Intent i) {
        return TestSupport.open(DiscoveryNovelDetailActivity.class, i);
    }

    private static LightBrowserWebView web(DiscoveryNovelDetailActivity d) {
        return d.browserWrapper.getLightBrowserWebView();
    }

    private static String js(DiscoveryNovelDetailActivity d) {
        return shadowOf(web(d)).getLastEvaluatedJavascript();
    }

    private static <T extends View> T child(DiscoveryNovelDetailActivity d, Class<T> type) {
        // Returns the first browserView child that is an instance of the given type.
        for (int i = 0; ; i++) {
            if (type.isInstance(d.browserView.getChildAt(i))) {
                return type.cast(d.browserView.getChildAt(i));
            }
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static int bg(View v) {
        // The view must have a ColorDrawable background, or the cast throws.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void getAndPostLoadThePageWithLoadingUntilFinished() {
        // The loaded URL adds pkg with the package name, the post data a=1 and innovelwebview=1 as
        // query parameters.
        String full = URL + "?pkg=" + app.getPackageName() + "&a=1&innovelwebview=1";
        var d = open(page("a=1"));
        assertEquals(full, shadowOf(web(d)).getLastLoadedUrl());
        var loading = child(d, NovelBdShimmerViewWrapper.class);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Finishing the page hides the shimmer loading view.
        shadowOf(web(d)).getWebViewClient().onPageFinished(web(d), full);
        assertEquals(View.GONE, loading.getVisibility());
        // Both links are overridden. A link on the page's host loads in the WebView; an outside
        // link leaves the loaded URL unchanged and starts an activity with that URL as its data.
        assertTrue(shadowOf(web(d)).getWebViewClient().shouldOverrideUrlLoading(web(d), "http://127.0.0.1/ch2"));
        assertEquals("http://127.0.0.1/ch2", shadowOf(web(d)).getLastLoadedUrl());
        assertTrue(shadowOf(web(d)).getWebViewClient().shouldOverrideUrlLoading(web(d), "https://other.test/x"));
        assertEquals("http://127.0.0.1/ch2", shadowOf(web(d)).getLastLoadedUrl());
        assertEquals("https://other.test/x", TestSupport.nextStarted().getDataString());
        // With key_request_method post, the same URL is posted with the data as the request body.
        d = open(page("a=1").putExtra("key_request_method", "post"));
        assertEquals(full, web(d).lastPostUrl);
        assertEquals("a=1", new String(web(d).lastPostBody));
    }

    @Test
    public void offlineErrorReloadsOnceOnlineAndCommandDataOpensShelf() {
        var cm = app.getSystemService(ConnectivityManager.class);
        var online = cm.getActiveNetworkInfo();
        // With no active network, the error view shows, and reload loads nothing until the network
        // comes back.
        shadowOf(cm).setActiveNetworkInfo(null);
        // key_need_params false loads the bare URL with no added parameters.
        var d = open(page(null).putExtra("key_need_params", false));
        var error = child(d, NovelNetworkErrorView.class);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.reloadButton.performClick();
        assertNull(shadowOf(web(d)).getLastLoadedUrl());
        shadowOf(cm).setActiveNetworkInfo(online);
        error.reloadButton.performClick();
        assertEquals(URL, shadowOf(web(d)).getLastLoadedUrl());
        assertEquals(View.GONE, error.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(null);
        // With commanddata, the command is logged under NovelCommand, the home activity starts
        // with from params 0_0, and the detail page finishes.
        d = open(page(null).putExtra("commanddata", "{\"cmd\":\"c2\"}"));
        assertTrue(ShadowLog.getLogsForTag("NovelCommand").stream().anyMatch(l -> l.msg.contains("c2")));
        var home = TestSupport.nextStarted();
        assertEquals(NovelHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0_0", home.getStringExtra("key_novel_from_params"));
        assertTrue(d.isFinishing());
    }

    @Test
    public void postDataStatsPageEventsAndFlow() {
        try {
            var c = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class,
                    page("data={\"fromaction\":\"fa4\",\"page\":\"pg4\"}")).setup();
            assertEquals("fa4", NovelStatContext.getFrom());
            assertTrue(ShadowLog.getLogsForTag("NovelStat").stream().anyMatch(l -> l.msg.equals("page pg4")));
            var d = c.get();
            TestSupport.page(d).setPageExtension("e4");
            // After 1000 ms of looper time, pause logs a NovelFlow line with the from action and a
            // duration matching 10 followed by two digits, so 1000 to 1099.
            idle(1000);
            c.pause();
            var flows = ShadowLog.getLogsForTag("NovelFlow");
            assertTrue(flows.get(flows.size() - 1).msg.matches("fa4 10\\d\\d"));
            String event = "javascript:Bdbox.android.novel.pageEvent('{\"action\":\"%s\",\"ext\":\"e4\"}')";
            // After 300 ms, each pause or resume has sent a pageEvent script with action hide or
            // show and the extension e4.
            idle(300);
            assertEquals(String.format(event, "hide"), js(d));
            c.resume();
            idle(300);
            assertEquals(String.format(event, "show"), js(d));
        } finally {
            // The from action is static state, so it is cleared for the tests that follow.
            NovelStatContext.setFromAction(null);
            DiscoveryNovelDetailActivity.sFromAction = null;
        }
    }

    @Test
    public void evaluateJsAddsSchemeAndStopsOnceWebViewDestroyed() {
        var d = open(page(null));
        // Plain script gets the javascript: prefix and an already prefixed script is kept as is.
        // After destroy nothing more is evaluated, so the last script stays g().
        d.evaluateJs("f()");
        assertEquals("javascript:f()", js(d));
        d.evaluateJs("javascript:g()");
        assertEquals("javascript:g()", js(d));
        web(d).destroy();
        d.evaluateJs("h()");
        assertEquals("javascript:g()", js(d));
    }

    @Test
    public void dataChannelMessageFromPageBecomesAppBroadcast() {
        // A datachannel call through the bridge named Bdbox_android_jsbridge must send an app
        // broadcast with that action and the data extra d6.
        var d = open(page(null));
        ((JsBridgeDispatcher) shadowOf(web(d)).getJavascriptInterface("Bdbox_android_jsbridge"))
                .dispatch("datachannel", "novel.test.PAGE", "d6");
        var sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("novel.test.PAGE", sent.getAction());
        assertEquals("d6", sent.getStringExtra("data"));
    }

    @Test
    public void pageStartPreloadsCatalogKeptForShowCatalog() throws Exception {
        // Page start fetches the catalog for gid 5077 on a thread named catalog. The test waits
        // for that thread to end and stops the server, so showCatalog can only get the single
        // chapter c7 from the preloaded copy.
        var server = TestSupport.startServer("5077", "{\"chapters\":[{\"cid\":\"1\",\"title\":\"c7\"}]}");
        var d = open(page("data={\"gid\":\"5077\"}"));
        try {
            shadowOf(web(d)).getWebViewClient().onPageStarted(web(d), URL, null);
            TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(t -> "catalog".equals(t.getName())));
        } finally {
            server.stop(0);
        }
        TestSupport.page(d).showCatalog("{\"gid\":\"5077\"}", true);
        TestSupport.waitFor(() -> d.chapterList.size() == 1);
        assertEquals("c7", d.chapterList.get(0).title);
    }

    @Test
    public void loginAndRewardEventsReloadUntilDestroyed() {
        var c = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, page("a=8")).setup();
        var d = c.get();
        var loading = child(d, NovelBdShimmerViewWrapper.class);
        // After each finished page, both a login event and a reward event make the loading view
        // visible again.
        for (Object event : new Object[]{new LoginEvent(), new NovelAdJiliVideoView.RewardEvent()}) {
            shadowOf(web(d)).getWebViewClient().onPageFinished(web(d), URL);
            NovelEventBus.getInstance().post(event);
            idle(0);
            assertEquals(View.VISIBLE, loading.getVisibility());
        }
        // After destroy, another login event leaves requestPostData null.
        c.pause().stop().destroy();
        d.requestPostData = null;
        NovelEventBus.getInstance().post(new LoginEvent());
        idle(0);
        assertNull(d.requestPostData);
    }

    @Test
    public void backGoesBackInPageHistoryElseFinishes() {
        var d = open(page(null));
        // With two history entries, the first back goes back once and stays open; the second back
        // finishes the activity.
        shadowOf(web(d)).pushEntryToHistory("u1");
        shadowOf(web(d)).pushEntryToHistory("u2");
        d.onBackPressed();
        assertEquals(1, shadowOf(web(d)).getGoBackInvocations());
        assertFalse(d.isFinishing());
        d.onBackPressed();
        assertTrue(d.isFinishing());
    }

    @Test
    public void edgeSwipeResetsGestureAndBacksUnlessSlidableZero() {
        // With slidable 0, an edge swipe does not close the page. Otherwise it resets the WebView
        // extension's gesture once and finishes.
        var kept = open(page(null).putExtra("slidable", "0"));
        swipe(kept);
        assertFalse(kept.isFinishing());
        var d = open(page(null));
        swipe(d);
        assertEquals(1, web(d).getExtension().resetCount);
        assertTrue(d.isFinishing());
    }

    private static void swipe(DiscoveryNovelDetailActivity a) {
        // Touches go from x 1 through half the width to the width minus 1, all at y 100 and time
        // 0.
        int w = a.getResources().getDisplayMetrics().widthPixels;
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 1}, {MotionEvent.ACTION_MOVE, w / 2}, {MotionEvent.ACTION_UP, w - 1}}) {
            a.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], m[1], 100, 0));
        }
    }

    @Test
    public void searchTitleAndNightStyleBarsAndErrorView() {
        // commit writes night_mode synchronously, so the error view, the title bar and the book
        // button's parent all open with the night colours.
        TestSupport.settings().putBoolean("night_mode", true).commit();
        String title = app.getString(R.string.novel_search) + " x";
        var d = open(page(null).putExtra("key_novel_title", title));
        assertEquals(title, ((BdActionBar) d.getTitleBar()).titleView.getText().toString());
        assertEquals(app.getColor(R.color.novel_error_bg_night), bg(child(d, NovelNetworkErrorView.class)));
        int night = app.getColor(R.color.GC9_night);
        assertEquals(night, bg(d.getTitleBar()));
        assertEquals(night, bg((View) d.bookButton.getView().getParent()));
    }
}
