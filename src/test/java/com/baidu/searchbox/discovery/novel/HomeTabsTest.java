/*
 * Robolectric tests of NovelHomeActivity's two tabs, the shelf and the book store. They cover how
 * launches map to tabs, bar tinting, store categories, scroll alpha, new intents, appendDataParam,
 * pager touch, debug logging and singleton cleanup. reset() runs before and after each test to
 * clear singletons and static flags. state() joins the current tab tag and the action-bar title,
 * so one equality can check several values at once; for example STORE + 1 expects the store tab's
 * state followed by category 1. Activities open through TestSupport.open.
 */
package com.baidu.searchbox.discovery.novel;

import static com.baidu.searchbox.discovery.novel.NovelHomeActivity.*;
import static org.junit.Assert.*;
import static com.example.novelaarmerge.R.color.*;
import static com.example.novelaarmerge.R.id.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.ui.BdActionBar;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuController;
import novel.reader.sdk.discovery.home.tab.card.*;
import novel.reader.sdk.framework.runtime.NovelRuntime;
import novel.reader.sdk.host.reader.ReaderManager;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Expected state() strings: a tab tag, a space, then the title shown on the action bar for
     * that tab.
     */
    static final String SHELF = "shelf 书架", STORE = "book_store 免费书城";

    @Before
    @After
    public void reset() {
        CardManager.sInstance = null;
        ReaderManager.sInstance = null;
        NovelRuntime.DEBUG = false;
        sFromAction = "novel";
        sShelfRedDotPending = false;
    }

    static Intent ext() {
        return new Intent().putExtra("key_novel_from_params", "0_0");
    }
    static NovelHomeActivity open(Intent i) {
        return TestSupport.open(NovelHomeActivity.class, i);
    }
    static NovelHomeActivity launched(NovelTabType t) {
        // launch() starts an intent carrying fromaction "fa" and the tab type. The test then opens
        // the intent that was started.
        launch(RuntimeEnvironment.getApplication(), "fa", t);
        return open(TestSupport.nextStarted());
    }
    static String state(NovelHomeActivity h) {
        return h.getCurrentTab() + " " + bar(h).titleView.getText();
    }
    static BdActionBar bar(NovelHomeActivity h) {
        return h.actionBarHelper.actionBar;
    }
    static void tint(int id, int alpha, View v) {
        // Expected colour is the resource's RGB with the given alpha in the top byte. With alpha
        // 127, a colour 0xFF112233 becomes 0x7F112233.
        assertEquals(v.getContext().getColor(id) & 0xffffff | alpha << 24, ((ColorDrawable) v.getBackground()).getColor());
    }
    static BookStoreFragment store(NovelHomeActivity h) {
        return (BookStoreFragment) h.getFragmentController().fragmentStore.get("book_store");
    }
    static int category(NovelHomeActivity h) {
        // Idling first lets posted category selections finish before the pager's current item is
        // read.
        ShadowLooper.idleMainLooper();
        return store(h).pagerTabHost.getViewPager().getCurrentItem();
    }
    static void book(long gid, int status) {
        // Rows are written without a uid. Bound arguments give name "B" + gid.
        NovelDbManager.getInstance().getWritableDatabase().execSQL(
                "INSERT INTO shelf (gid, name, update_status) VALUES (?, ?, ?)", new Object[]{gid, "B" + gid, status});
    }
    static int flag(View v) {
        // Keeps only the 0x80000 bit of the ViewGroup's private group flags. The result is either
        // 0 or 0x80000.
        return (int) ReflectionHelpers.getField(v, "mGroupFlags") & 0x80000;
    }

    @Test
    public void launchOpensMappedTab() {
        var h = launched(NovelTabType.FEMALE);
        // FEMALE opens the store on category 2 and stores "fa" as the from-action. RECOMMEND opens
        // category 0 and BOOKSHELF opens the shelf. A broken param such as "{" falls back to the
        // shelf.
        assertEquals(STORE + 2 + "fa", state(h) + category(h) + sFromAction);
        h = launched(NovelTabType.RECOMMEND);
        assertEquals(STORE + 0, state(h) + category(h));
        assertEquals(SHELF, state(launched(NovelTabType.BOOKSHELF)));
        assertEquals(SHELF, state(open(new Intent().putExtra("param", "{"))));
    }

    @Test
    public void shelfListsBooksEmptyGetsStoreStyle() {
        var bar = bar(open(new Intent()));
        // An empty shelf gets the store's opaque GC86 bar and hides the right zone. With one book
        // the zone shows, and the list's first item is "B7".
        tint(GC86, 255, bar);
        assertEquals(View.GONE, bar.rightZone.getVisibility());
        book(7, 0);
        var h = open(new Intent());
        assertEquals(View.VISIBLE, bar(h).rightZone.getVisibility());
        var shelf = (NovelBookShelfTab) h.getFragmentController().fragmentStore.get("shelf");
        assertEquals("B7", ((ListView) shelf.rootView.getChildAt(0)).getAdapter().getItem(0));
    }

    @Test
    public void storeSelectsCategoryOrKeepsPending() {
        var h = open(ext());
        // 901 selects the store with category 1, whose page loads a URL with category=MALE and a
        // data parameter.
        h.selectTabByIndex(901);
        assertEquals(STORE + 1, state(h) + category(h));
        var page = (WebView) store(h).pagerTabHost.getViewPager().getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("category=MALE&data="));
        h.selectBookStoreCategory(BookStoreCategory.FEMALE);
        assertEquals(2, category(h));
        // With no store fragment left, 902 is not applied but kept as pending tab 2.
        h.getFragmentController().fragmentStore.clear();
        h.selectTabByIndex(902);
        assertEquals(2, h.getPendingTab());
    }

    @Test
    public void tabSwitchRestylesRefreshesShelfItem() {
        var h = open(ext());
        book(8, 1);
        sShelfRedDotPending = true;
        var w = h.tabManager.getTabHost().getTabWidget();
        // Clicking the store tab sets tabMode 1 and an opaque GC86 bar and top spacer. Returning
        // to the shelf sets tabMode 0 and a GC18 bar with alpha 0.
        w.getChildTabViewAt(1).performClick();
        assertEquals(STORE + 1, state(h) + CardManager.getInstance().tabMode);
        tint(GC86, 255, bar(h));
        tint(GC86, 255, h.topSpacerView);
        w.getChildTabViewAt(0).performClick();
        assertEquals(SHELF + 0, state(h) + CardManager.getInstance().tabMode);
        assertEquals(View.VISIBLE, bar(h).rightZone.getVisibility());
        tint(GC18, 0, bar(h));
        // The pending flag set above is used up on return to the shelf, and book 8 has status 1,
        // so the item dot shows.
        assertFalse(sShelfRedDotPending);
        assertEquals(View.VISIBLE, ((NovelShelfTabItemView) w.getChildTabViewAt(0)).redDotView.getVisibility());
    }

    @Test
    public void scrollAlphaTintsShelf() {
        var h = open(ext());
        // A scroll value of 50 gives alpha 127 on the bar and title shadow. Night mode on the
        // shelf keeps that alpha, while night mode off on the store tab restores an opaque GC86
        // bar.
        h.applyScrollAlpha(50, true);
        tint(GC18, 127, bar(h));
        tint(GC34, 127, h.findViewById(title_shadow));
        h.onNightModeChanged(true);
        tint(GC18, 127, bar(h));
        h.tabManager.getTabHost().setCurrentTab(1);
        h.onNightModeChanged(false);
        tint(GC86, 255, bar(h));
    }

    @Test
    public void newIntentBackToShelfRunsCommand() {
        // Tab 900 in the param starts on the store. The text-file intent given to onNewIntent
        // replaces getIntent(), switches to the shelf and opens the reader.
        var c = Robolectric.buildActivity(NovelHomeActivity.class,
                ext().putExtra("param", "{\"tab\":900}")).setup();
        assertEquals(STORE, state(c.get()));
        var i = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///b.txt"), "text/plain");
        c.newIntent(i);
        assertSame(i, c.get().getIntent());
        assertEquals(SHELF, state(c.get()));
        assertEquals(c.get().getPackageName() + ".action.READ", TestSupport.nextStarted().getAction());
    }

    @Test
    public void appendDataParamAsCommented() {
        // Null and empty input are returned as they are. A URL that already contains "data=", even
        // inside "metadata=", is left unchanged. Any other URL gets "&data=" plus the URL-encoded
        // JSON {"fromaction":"novel"}.
        assertNull(appendDataParam(null));
        assertEquals("", appendDataParam(""));
        assertEquals("a?metadata=1", appendDataParam("a?metadata=1"));
        assertEquals("a?x=1&data=%7B%22fromaction%22%3A%22novel%22%7D", appendDataParam("a?x=1"));
    }

    @Test
    public void pagerTouchDisabledKeepsItsEvents() {
        var h = open(ext());
        // The store tab is selected first so its pager exists.
        h.tabManager.getTabHost().setCurrentTab(1);
        var pager = store(h).pagerTabHost.getViewPager();
        h.setPagerTouchEnabled(false);
        // Disabling touch sets the masked bit and enabling it clears the bit again.
        assertEquals(0x80000, flag(pager));
        h.setPagerTouchEnabled(true);
        assertEquals(0, flag(pager));
    }

    @Test
    public void recommendCategoryKeepsIndex() {
        var h = open(ext());
        // SORT switches to the store and sets recommend index 4.
        h.selectRecommendCategory(RecommendCategory.SORT);
        assertEquals(STORE + 4, state(h) + h.recomCategoryIndex);
    }

    @Test
    public void debugDoubleTapOnBar() {
        NovelRuntime.DEBUG = true;
        var bar = bar(open(ext()));
        // Two taps at 0 ms and 100 ms, each a down and an up 10 ms apart at (5,5). With DEBUG on,
        // this double tap logs the current tab and from-action.
        for (int t : new int[]{0, 100}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        assertEquals("tab=shelf, fromaction=novel", ShadowLog.getLogsForTag("NovelHome").get(0).msg);
    }

    @Test
    public void destroyDropsSingletons() {
        Robolectric.buildActivity(NovelHomeActivity.class, ext()).setup().destroy();
        // Destroying clears all three singletons. A new activity then builds a CardManager holding
        // 2 cards.
        assertTrue(CardManager.sInstance == null && ShelfMenuController.sInstance == null && ReaderManager.sInstance == null);
        open(ext());
        assertEquals(2, CardManager.getInstance().cards.size());
    }
}
