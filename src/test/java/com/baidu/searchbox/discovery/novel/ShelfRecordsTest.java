/*
 * Robolectric tests of the shelf-related paths in DiscoveryNovelDetailActivity: reading a chapter
 * from the catalog puts the book on the home shelf, follow-update broadcasts push read info into
 * the page's JavaScript, and page JSON drives the book buttons. They also cover the shelf-feed
 * shortcut straight into the reader and opening the shelf home. Every activity is opened through
 * open(), which records its controller so tearDown destroys each one and resets the static
 * from-action state and the reader singleton. detail() posts "data=" plus a JSON body, which some
 * tests use to pass fromaction and gid. reader() takes the next started intent, checks that it is
 * the READ action and returns its book.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn2View;
import com.baidu.searchbox.novel.bookdetail.widget.NovelBookDetailBtn3View;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.app.novel.data.OnlineBookInfo;
import app.app.novel.data.model.ShelfNovelBook;
import app.app.novel.detail.impl.common.model.NovelStatContext;
import app.app.novel.detail.impl.model.NovelShelfManager;
import app.app.novel.info.BookInfo;
import novel.reader.sdk.host.reader.ReaderManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShelfRecordsTest {
    /**
     * Controllers in the order they were opened, so get(0) is the first activity a test opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        opened.forEach(ActivityController::destroy);
        DiscoveryNovelDetailActivity.sFromAction = null;
        NovelStatContext.setFromAction(null);
        ReaderManager.sInstance = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private DiscoveryNovelDetailActivity detail(String post) {
        Intent i = TestSupport.detailIntent("http://127.0.0.1/b");
        return open(DiscoveryNovelDetailActivity.class, i.putExtra("key_request_postdata", "data=" + post));
    }

    private static OnlineBookInfo book(String gid) {
        OnlineBookInfo b = new OnlineBookInfo();
        b.gid = gid;
        b.name = "Book" + gid;
        return b;
    }

    private static BookInfo reader() {
        Intent i = TestSupport.nextStarted();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".action.READ", i.getAction());
        return (BookInfo) i.getSerializableExtra("key_novel_info");
    }

    private static String follow(DiscoveryNovelDetailActivity d, OnlineBookInfo b) {
        // The broadcast marks the book as added to the shelf and not read. After idling, the page
        // WebView's last loaded URL is the javascript: call made in response.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE")
                .putExtra("key_novel_info", b).putExtra("key_novel_add_bookshelf", true).putExtra("key_novel_read", false));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(d.browserWrapper.getLightBrowserWebView()).getLastLoadedUrl();
    }

    @Test
    public void chapterReadFromPageCatalogIsOnHomeShelf() throws Exception {
        // Home is opened first so its shelf tab can be checked after the detail page adds a book.
        // It is index 0 in opened.
        NovelHomeActivity home = open(NovelHomeActivity.class, new Intent().putExtra("key_novel_from_params", "0_0"));
        // The local server answers for gid 42 with a catalog of one chapter.
        var server = TestSupport.startServer("42", "{\"chapters\":[{\"cid\":\"1\",\"title\":\"c1\"}]}");
        DiscoveryNovelDetailActivity d = detail("{}");
        try {
            TestSupport.page(d).showCatalog("{\"gid\":\"42\",\"name\":\"Book42\"}", true);
            TestSupport.waitFor(() -> d.chapterListView.getChildCount() == 1);
        } finally {
            server.stop(0);
        }
        // The click happens after the server has stopped and uses the catalog already shown.
        // Reading chapter c1 saves book 42 with uid "anonymous".
        d.chapterListView.getChildAt(0).performClick();
        assertEquals("42", reader().gid);
        ShelfNovelBook s = NovelShelfManager.getInstance().getBookById(42);
        assertEquals("Book42", s.name);
        assertEquals("anonymous", s.uid);
        // Pausing and resuming home makes its shelf list reload, which then shows Book42.
        opened.get(0).pause().resume();
        NovelBookShelfTab tab = (NovelBookShelfTab) home.getFragmentController().fragmentStore.findFragmentByTag("shelf");
        assertEquals("Book42", ((ListView) tab.rootView.getChildAt(0)).getAdapter().getItem(0));
    }

    @Test
    public void followUpdateSendsReadInfo() {
        DiscoveryNovelDetailActivity d = detail("{}");
        d.novelInfo = book("42");
        // Same gid as d.novelInfo, so the chapter index and offset are copied into it. The
        // JavaScript reports follow 1, read 0 and chapter c3.
        OnlineBookInfo b = book("42");
        b.currentChapterName = "c3";
        b.currentChapterIndex = 3;
        b.chapterOffset = "120";
        String js = "javascript:Bdbox.android.novel.updateReadInfo("
                + "'{\"gid\":\"42\",\"follow\":\"1\",\"read\":\"0\",\"currentChapter\":\"c3\"}')";
        assertEquals(js, follow(d, b));
        assertEquals(3, d.novelInfo.currentChapterIndex);
        assertEquals("120", d.novelInfo.chapterOffset);
        // After a gid-0 book, the last loaded URL and the stored index stay as they were after the
        // first broadcast.
        OnlineBookInfo none = book("0");
        none.currentChapterIndex = 9;
        assertEquals(js, follow(d, none));
        assertEquals(3, d.novelInfo.currentChapterIndex);
    }

    @Test
    public void bookButtons() {
        DiscoveryNovelDetailActivity d = detail("{}");
        // Broken JSON leaves no book detail info.
        TestSupport.page(d).updateBookButtons("{");
        assertNull(d.getBookDetailInfo());
        // onShelf false shows the two-button view with the add label. Clicking it saves Book7 and
        // changes the label, and read opens the reader for gid 7.
        TestSupport.page(d).updateBookButtons("{\"book\":{\"gid\":\"7\",\"name\":\"Book7\"},\"onShelf\":false}");
        NovelBookDetailBtn2View two = (NovelBookDetailBtn2View) d.exitTopButton.getView();
        assertTrue(two.isShown());
        assertFalse(d.bookButton.getView().isShown());
        assertEquals(d.getString(R.string.novel_btn_add_shelf), two.shelfButton.getText().toString());
        two.shelfButton.performClick();
        assertEquals("Book7", NovelShelfManager.getInstance().getBookById(7).name);
        assertEquals(d.getString(R.string.novel_btn_on_shelf), two.shelfButton.getText().toString());
        two.readButton.performClick();
        assertEquals("7", reader().gid);
        // thirdButtonInfo switches to the three-button view and hides the two-button one. The
        // third button opens a new detail page for its url.
        TestSupport.page(d).updateBookButtons("{\"book\":{\"gid\":\"7\"},\"thirdButtonInfo\":{\"text\":\"T\",\"url\":\"u3\"}}");
        NovelBookDetailBtn3View three = (NovelBookDetailBtn3View) d.bookButton.getView();
        assertTrue(three.isShown());
        assertFalse(two.isShown());
        assertEquals("T", three.thirdButton.getText().toString());
        three.thirdButton.performClick();
        Intent i = TestSupport.nextStarted();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("u3", i.getStringExtra("key_request_url"));
    }

    @Test
    public void shelfFeedOpensReader() {
        ShelfNovelBook s = new ShelfNovelBook();
        s.gid = 55;
        // The stored name is wrapped in U+300A and U+300B brackets. The reader gets the name
        // without them.
        s.name = "\u300aNight\u300b";
        s.author = "A";
        NovelShelfManager.getInstance().saveBook(s);
        // A feednovelna_shelf post with a gid already on the shelf opens the reader and finishes
        // the page. With gid 0 nothing starts and the page stays open.
        DiscoveryNovelDetailActivity d = detail("{\"fromaction\":\"feednovelna_shelf\",\"gid\":55}");
        BookInfo b = reader();
        assertEquals("55", b.gid);
        assertEquals("Night", b.name);
        assertTrue(b.extJson.contains("\"author\":\"A\""));
        assertTrue(d.isFinishing());
        d = detail("{\"fromaction\":\"feednovelna_shelf\",\"gid\":0}");
        assertNull(TestSupport.nextStarted());
        assertFalse(d.isFinishing());
    }

    @Test
    public void openShelfHome() {
        // fromaction is itself a JSON string holding page "pg", and the log line below uses that
        // page.
        DiscoveryNovelDetailActivity d = detail("{\"fromaction\":\"{\\\"page\\\":\\\"pg\\\"}\"}");
        d.openShelfHome();
        Intent i = TestSupport.nextStarted();
        assertEquals(NovelHomeActivity.class.getName(), i.getComponent().getClassName());
        // The home intent carries CLEAR_TOP and the from-activity extra, the detail page finishes,
        // and opening the intent lands on the shelf tab.
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("DiscoveryNovelDetailActivity", i.getStringExtra("key_from_activity"));
        assertTrue(d.isFinishing());
        assertEquals("pg novel_shelf", ShadowLog.getLogsForTag("PageTypeStat").get(0).msg);
        assertEquals("shelf", open(NovelHomeActivity.class, i).getCurrentTab());
    }
}
