/*
 * Robolectric tests for the detail activity's catalog pager. Showing it attaches the tab host to
 * the decor view, shows the loading state, then lists the 40 chapters served by a local test
 * server. The tests cover a failed load and reload, chapter and bookmark taps that open the
 * reader, flipping the list order, closing while a request is still pending, and reuse of a loaded
 * catalog until the changed flag is set. setUp starts a server for gid 6006 and opens the
 * activity; tearDown stops the server and clears the static reader and changed state so nothing
 * leaks between tests.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.app.novel.data.model.ChapterItem;
import app.app.novel.detail.impl.model.NovelShelfManager;
import app.app.novel.info.BookInfo;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;
import com.example.novelaarmerge.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;

import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.host.reader.ReaderManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CatalogPagerTest {
    private HttpServer server;
    private DiscoveryNovelDetailActivity a;

    @Before
    public void setUp() throws Exception {
        serve(true);
        a = TestSupport.open(DiscoveryNovelDetailActivity.class, TestSupport.detailIntent("http://127.0.0.1/book"));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // ReaderManager and sCatalogChanged are static, so they must be reset for the next test to
        // start clean.
        ReaderManager.sInstance = null;
        PayDownloadCoreStoryActivity.sCatalogChanged = false;
    }

    private void serve(boolean catalog) throws Exception {
        StringBuilder json = new StringBuilder("{\"chapters\":[");
        // Builds 40 chapters with cid 0 to 39 and titles C0 to C39, the data every count and row
        // assertion below expects.
        for (int i = 0; i < 40; i++) {
            json.append(i > 0 ? "," : "").append("{\"cid\":\"").append(i).append("\",\"title\":\"C").append(i).append("\"}");
        }
        // With catalog false, no gid is passed; the error test expects loading against that server
        // to fail.
        server = TestSupport.startServer(catalog ? "6006" : null, json.append("]}").toString());
    }

    private void show(String bookType) {
        // The book is placed at chapter index 20, and the bookType value is spliced into the JSON;
        // tests pass 1 or 0.
        TestSupport.page(a).showCatalog("{\"gid\":\"6006\",\"name\":\"Book\",\"currentChapterIndex\":20,\"bookType\":\""
                + bookType + "\",\"catalogKey\":\"k\"}", true);
    }

    private void preload() {
        // Runs main-looper tasks one at a time, at most 20, and stops as soon as the loading view
        // is visible, so the loading state is checked before the chapters arrive.
        for (int i = 0; i < 20 && a.loadingView.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, a.loadingView.getVisibility());
        assertEquals(View.VISIBLE, a.pagerTabHost.getVisibility());
        assertEquals(View.GONE, a.listGroup.getVisibility());
    }

    private void loaded() throws Exception {
        // waitFor polls until the list group shows, because the chapters come from the HTTP
        // request.
        TestSupport.waitFor(() -> a.listGroup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.loadingView.getVisibility());
        assertEquals(View.GONE, a.chapterErrorView.getVisibility());
    }

    private void hidden(Runnable action) {
        action.run();
        // Advances the main looper by 500 ms so that delayed work from hiding has run before the
        // pager is checked as detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, a.pagerTabHost.getVisibility());
        assertNull(a.pagerTabHost.getParent());
        assertFalse(a.isPagerShown);
    }

    private void back() {
        // onKeyUp must report the back key as handled, and the pager must end up hidden.
        hidden(() -> assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))));
    }

    private BookInfo reader() {
        Intent intent = TestSupport.nextStarted();
        // The reader is started by an intent whose action is the package name plus .action.READ,
        // with the book in the key_novel_info extra.
        assertEquals(a.getPackageName() + ".action.READ", intent.getAction());
        BookInfo book = (BookInfo) intent.getSerializableExtra("key_novel_info");
        assertEquals("6006", book.gid);
        return book;
    }

    private String row(int position) {
        // Title of the chapter item at a list position, used to check the list order.
        return ((ChapterItem) a.chapterListView.getItemAtPosition(position)).title;
    }

    @Test
    public void showCatalogSlidesInWithLoadingThenTheServedChapters() throws Exception {
        show("1");
        // Right after showCatalog, the tab host is already attached directly to the window's decor
        // view.
        assertSame(a.getWindow().getDecorView(), a.pagerTabHost.getParent());
        preload();
        assertSame(a.showAnimation, a.pagerTabHost.getAnimation());
        loaded();
        assertEquals("\u517140\u7ae0", a.chapterTitleView.getText().toString());
        assertEquals(40, a.chapterListView.getCount());
        // With the current chapter at 20, the first visible row is 17, three rows above it.
        assertEquals(17, a.chapterListView.getFirstVisiblePosition());
        // With book type 1, rows have no left compound drawable, unlike type 0 in the tap test.
        assertNull(((TextView) a.chapterListView.getChildAt(0)).getCompoundDrawables()[0]);
    }

    @Test
    public void failedCatalogShowsErrorAndReloadFetchesAgain() throws Exception {
        // The server is restarted without the catalog so the first load fails.
        server.stop(0);
        serve(false);
        show("0");
        TestSupport.waitFor(() -> a.chapterErrorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.listGroup.getVisibility());
        server.stop(0);
        serve(true);
        // After the full server is restarted, the error view's reload button shows loading again
        // and then all 40 chapters.
        a.chapterErrorView.findViewById(R.id.empty_btn_reload).performClick();
        preload();
        loaded();
        assertEquals(40, a.chapterListView.getCount());
    }

    @Test
    public void chapterTapOpensTheReaderAtThatChapter() throws Exception {
        show("0");
        loaded();
        TextView chapter = (TextView) a.chapterListView.getChildAt(2);
        // With book type 0, rows have a left drawable.
        assertNotNull(chapter.getCompoundDrawables()[0]);
        chapter.performClick();
        // Whatever row sits at child 2, the reader must open at the index in that row's title, and
        // ReaderManager must be marked as reading.
        assertEquals(chapter.getText().toString(), "C" + reader().currentChapterIndex);
        assertTrue(ReaderManager.getInstance().isReading);
    }

    @Test
    public void orderButtonFlipsListOrderAndText() throws Exception {
        show("0");
        loaded();
        // The list starts with orderTipText and C0 first. Each click swaps the text and reverses
        // the rows, putting C39 first, and a second click restores both.
        assertEquals(a.orderTipText, a.orderView.getText().toString());
        assertEquals("C0", row(0));
        a.orderView.performClick();
        assertEquals(a.orderText, a.orderView.getText().toString());
        assertEquals("C39", row(0));
        a.orderView.performClick();
        assertEquals(a.orderTipText, a.orderView.getText().toString());
        assertEquals("C0", row(0));
    }

    @Test
    public void bookmarkTabListsTheBooksBookmarksAndOpensTheReaderThere() throws Exception {
        show("0");
        TestSupport.waitFor(() -> a.bookmarkItems != null);
        // Tab strip child 1 is the bookmark tab; clicking it makes its page the view pager's
        // child.
        a.pagerTabHost.tabStrip.getChildAt(1).performClick();
        assertSame(a.pagerTabHost.getViewPager(), a.pagerViews.get(1).getParent());
        assertEquals(View.VISIBLE, a.bookmarkEmptyLayout.getVisibility());
        assertEquals(a.getString(R.string.bdreader_interface_empty_bookmark_text), a.bookmarkEmptyText.getText().toString());
        back();
        // Two bookmarks are inserted, one for gid 6006 and one for gid 7; after reopening, only
        // the one for this book is listed.
        mark(6006, 4, "120");
        mark(7, 9, "0");
        show("0");
        a.pagerTabHost.tabStrip.getChildAt(1).performClick();
        ListView list = a.bookmarkListView;
        TestSupport.waitFor(() -> list.getChildCount() == 1);
        // Tapping it opens the reader at the bookmark's chapter 4 and offset 120, and the book is
        // then on the shelf under the name Book.
        list.performItemClick(list.getChildAt(0), 0, 0);
        BookInfo book = reader();
        assertEquals(4, book.currentChapterIndex);
        assertEquals("120", book.chapterOffset);
        assertEquals("Book", NovelShelfManager.getInstance().getBookById(6006).name);
    }

    private void mark(long gid, int chapter, String offset) {
        // Writes a bookmark row directly into the database with the given gid, chapter index,
        // title C plus that index, offset and filler text.
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("chapter_index", chapter);
        values.put("chapter_title", "C" + chapter);
        values.put("offset", offset);
        values.put("text", "t");
        NovelDbManager.getInstance().getWritableDatabase().insert("bookmark", null, values);
    }

    @Test
    public void closeOrBackHidesThePagerAndALateAnswerChangesNothing() throws Exception {
        // The test server is kept busy with a POST whose 2-byte body is held back. read blocks
        // until the server first answers, so the catalog reply comes only after the pager is
        // closed.
        try (Socket hold = new Socket("127.0.0.1", server.getAddress().getPort())) {
            hold.setSoTimeout(5000);
            OutputStream out = hold.getOutputStream();
            out.write("POST /shelf HTTP/1.1\r\nContent-Length: 2\r\nExpect: 100-continue\r\n\r\n".getBytes());
            hold.getInputStream().read();
            show("0");
            preload();
            back();
            // Writing the body frees the server; once pendingLoad turns true, the closed pager,
            // the list and its count must be unchanged.
            out.write("[]".getBytes());
            TestSupport.waitFor(() -> a.pendingLoad);
        }
        assertFalse(a.isPagerShown);
        assertEquals(View.GONE, a.pagerTabHost.getVisibility());
        assertEquals(View.GONE, a.listGroup.getVisibility());
        assertEquals(0, a.chapterListView.getCount());
        show("0");
        loaded();
        // Tapping tab strip child 2 hides the pager as well.
        hidden(() -> a.pagerTabHost.tabStrip.getChildAt(2).performClick());
    }

    @Test
    public void secondShowCatalogReusesTheLoadedCatalogUntilItChanged() throws Exception {
        show("0");
        loaded();
        back();
        // With the server stopped, the second show can only succeed from the catalog kept in
        // memory.
        server.stop(0);
        show("0");
        loaded();
        assertEquals(40, a.chapterListView.getCount());
        back();
        // Once the changed flag is set, showing fetches again, which fails against the stopped
        // server and shows the error view.
        PayDownloadCoreStoryActivity.sCatalogChanged = true;
        show("0");
        preload();
        TestSupport.waitFor(() -> a.chapterErrorView.getVisibility() == View.VISIBLE);
    }
}
