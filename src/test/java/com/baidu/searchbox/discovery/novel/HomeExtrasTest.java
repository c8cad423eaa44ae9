/*
 * Robolectric tests that drive NovelHomeActivity through its less common paths: the search button,
 * the shelf menu and grid switch, red dots, the first-run introduce pager, opening a text file,
 * command data, sign-out, shelf sync and start-up file work. Each test builds the activity through
 * home(), which first destroys any activity still open and clears the CardManager and
 * ShelfMenuController singletons, so a test can relaunch mid-way and get fresh ones. book() writes
 * shelf rows straight into the database and shelf() reads them back as one string. end() runs
 * after every test and resets static flags that outlive any single activity.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfTabItemView;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URL;

import app.app.novel.info.BookInfo;
import novel.reader.sdk.common.storage.pref.impl.sp.wrapper.SpHolder;
import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuController;
import novel.reader.sdk.discovery.home.tab.card.CardManager;
import novel.reader.sdk.host.NovelHost;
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
public class HomeExtrasTest {
    /**
     * Controller of the activity opened last, or null; tests use it to pause and resume that
     * activity, and end() uses it to tear it down.
     */
    ActivityController<NovelHomeActivity> c;

    NovelHomeActivity home(Intent i) {
        // Destroying the earlier activity first lets one test call home() twice. Clearing the
        // singletons makes the new activity build its own.
        end();
        CardManager.sInstance = null;
        ShelfMenuController.sInstance = null;
        // setup() takes the activity through create, start and resume. The from-params extra is
        // added to every intent, including the ones a test passes in.
        c = Robolectric.buildActivity(NovelHomeActivity.class, i.putExtra("key_novel_from_params", "0_0")).setup();
        return c.get();
    }

    NovelHomeActivity home() {
        return home(new Intent());
    }

    @After
    public void end() {
        if (c != null) {
            // Lifecycle steps run in order pause, stop, destroy, then the field is cleared so a
            // second end() call does nothing.
            c.pause().stop().destroy();
            c = null;
        }
        // These statics survive from one test to the next in the same JVM, so they are put back to
        // fixed values here.
        NovelHomeActivity.sFromAction = "novel";
        NovelHomeActivity.sShelfRedDotPending = false;
        ReaderManager.sInstance = null;
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted UI work and delivered
        // broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void book(long gid, String uid, int status) {
        ContentValues v = new ContentValues();
        v.put("gid", gid);
        v.put("uid", uid);
        v.put("name", "b" + gid);
        v.put("update_status", status);
        // CONFLICT_REPLACE replaces a row whose key clashes. redDotsShowForGridModeAndUpdates
        // calls book(1, ...) twice to change update_status from 0 to 1.
        NovelDbManager.getInstance().getWritableDatabase().insertWithOnConflict("shelf", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static String shelf() {
        String s = "";
        for (var b : NovelDbManager.getInstance().getAllBooks()) {
            // One "id:uid," entry per book in getAllBooks order. For example, books 1 and 2 owned
            // by u1 and u2 give "1:u1,2:u2,".
            s += b.id + ":" + b.uid + ",";
        }
        return s;
    }

    static String post(String url, String body) throws Exception {
        var k = new URL(url).openConnection();
        // setDoOutput makes the HTTP connection send the body as a POST. The whole response is
        // then read back as text.
        k.setDoOutput(true);
        k.getOutputStream().write(body.getBytes());
        return new String(k.getInputStream().readAllBytes());
    }

    @Test
    public void searchOpensSearchPage() {
        TestSupport.settings().putString("search_url", "http://s/q").commit();
        // Right image zone 1 is the search button. It should start a detail page for the stored
        // search_url with the search title.
        home().actionBarHelper.actionBar.getRightImgZone1().performClick();
        Intent i = TestSupport.nextStarted();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("http://s/q", i.getStringExtra("key_request_url"));
        assertEquals(c.get().getString(R.string.novel_search), i.getStringExtra("key_novel_title"));
    }

    @Test
    public void moreMenuSwitchesGridAndDismissesDot() {
        book(1, "anonymous", 1);
        NovelHomeActivity h = home();
        var bar = h.actionBarHelper.actionBar;
        // Book 1 has update_status 1 and grid mode has never been used, so the activity puts a red
        // dot on the action bar at start.
        assertSame(bar, h.redDotView.getParent());
        idle();
        assertEquals(View.VISIBLE, bar.leftSecondView.getVisibility());
        bar.leftSecondView.performClick();
        var m = ShelfMenuController.sInstance.menuHolder;
        assertTrue(m.menuWindow.isShowing());
        // Switching the shelf to grid view stores the grid-mode-used flag, and after that
        // updateRedDot detaches the dot.
        m.switchView.performClick();
        assertTrue(((NovelBookShelfTab) h.getFragmentController().fragmentStore.get("shelf")).rootView.getChildAt(0) instanceof GridView);
        assertTrue(SpHolder.get("NOVEL_SP_BOOK_SHELF").preferences.getBoolean("key_book_shelf_grid_mode_used", false));
        h.updateRedDot();
        assertNull(h.redDotView.getParent());
    }

    @Test
    public void redDotsShowForGridModeAndUpdates() {
        book(1, "anonymous", 0);
        NovelHomeActivity h = home();
        var t = h.tabManager.getTabHost();
        NovelShelfTabItemView item = (NovelShelfTabItemView) t.getTabWidget().getChildTabViewAt(0);
        // With only a status-0 book and no grid flag yet, no action-bar dot has been made.
        assertNull(h.redDotView);
        SpHolder.get("NOVEL_SP_BOOK_SHELF").preferences.edit().putBoolean("key_book_shelf_grid_mode_used", true).commit();
        // Switching to tab 1 and back to tab 0 makes the shelf tab refresh, which is when the dot
        // flag and the item dot are read again.
        t.setCurrentTab(1);
        t.setCurrentTab(0);
        assertSame(h.actionBarHelper.actionBar, h.redDotView.getParent());
        assertEquals(View.GONE, item.redDotView.getVisibility());
        book(1, "anonymous", 1);
        // The follow-update broadcast only sets sShelfRedDotPending. The item dot appears on the
        // next return to the shelf tab, and that return clears the flag.
        h.sendBroadcast(new Intent("com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE"));
        idle();
        assertTrue(NovelHomeActivity.sShelfRedDotPending);
        t.setCurrentTab(1);
        t.setCurrentTab(0);
        assertEquals(View.VISIBLE, item.redDotView.getVisibility());
        assertFalse(NovelHomeActivity.sShelfRedDotPending);
    }

    @Test
    public void introduceShowsOnceUntilTapped() {
        View decor = home().getWindow().getDecorView();
        ViewGroup pager = decor.findViewById(R.id.novel_tab_introduce_viewPager);
        // On first launch the introduce pager holds one page, and its first dot uses the
        // current-dot drawable.
        assertEquals(1, pager.getChildCount());
        assertEquals(R.drawable.novel_dot_current, shadowOf(((ViewGroup) decor.findViewById(R.id.novel_tab_introduce_dots)).getChildAt(0).getBackground()).getCreatedFromResId());
        idle();
        // Tapping the sign-in background removes the pager, and the relaunch below shows the tap
        // is remembered.
        pager.findViewById(R.id.novel_tab_introduce_sign_in_bg).performClick();
        assertNull(decor.findViewById(R.id.novel_tab_introduce_viewPager));
        assertNull(home().getWindow().getDecorView().findViewById(R.id.novel_tab_introduce_viewPager));
    }

    @Test
    public void txtFileBecomesShelfBookAndOpensOnce() {
        // A text/plain VIEW intent opens the reader. The book name is the file name without
        // ".txt", and the book is saved to the shelf.
        NovelHomeActivity h = home(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file:///sdcard/b/story.txt"), "text/plain"));
        Intent r = TestSupport.nextStarted();
        assertEquals(h.getPackageName() + ".action.READ", r.getAction());
        assertEquals("story", ((BookInfo) r.getSerializableExtra("key_novel_info")).name);
        assertEquals("story", NovelDbManager.getInstance().getAllBooks().get(0).name);
        // Pausing and resuming does not start the reader again, so the file intent is handled only
        // once.
        c.pause().resume();
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void commandDataReportedOnceAndRemoved() {
        // The command JSON is logged once under NovelCommand. The extra is removed from the intent
        // so the resume below does not report it again.
        NovelHomeActivity h = home(new Intent().putExtra("commanddata", "{\"k\":7}"));
        c.pause().resume();
        assertFalse(h.getIntent().hasExtra("commanddata"));
        var l = ShadowLog.getLogsForTag("NovelCommand");
        assertEquals(1, l.size());
        assertEquals("{\"k\":7}", l.get(0).msg);
    }

    @Test
    public void signOutMovesLastUidBooksToAnonymous() {
        // Sync is turned off, so sign-out only changes owners. Only books of the last signed-in
        // uid u1 become anonymous, and u2's book stays as it was.
        TestSupport.settings().putString("login_uid", "u1").putBoolean("sync_enabled", false).commit();
        book(1, "u1", 0);
        book(2, "u2", 0);
        home();
        assertEquals("1:u1,2:u2,", shelf());
        // An empty login_uid counts as signed out, and the change is picked up on resume.
        TestSupport.settings().putString("login_uid", "").commit();
        c.pause().resume();
        assertEquals("1:anonymous,2:u2,", shelf());
    }

    @Test
    public void signedInSyncsShelfExceptFromFeed() throws Exception {
        HttpServer s = TestSupport.startServer(null, null);
        try {
            TestSupport.settings().putString("login_uid", "u1").commit();
            String url = NovelHost.getServerUrl() + "/shelf?uid=u1";
            // Seeds u1's shelf on the local server with book 2 before any activity starts.
            post(url, "[{\"gid\":2,\"name\":\"b2\"}]");
            book(1, "u1", 0);
            home(new Intent().putExtra("param", "{\"fromaction\":\"feedtabnovel\"}"));
            // The sleep and idle give any sync a chance to run. The unchanged shelf then shows
            // that the feedtabnovel launch skips sync.
            Thread.sleep(300);
            idle();
            assertEquals("1:u1,", shelf());
            var tab = (NovelBookShelfTab) home(new Intent().putExtra("param", "{\"fromaction\":\"novel\"}")).getFragmentController().fragmentStore.get("shelf");
            // A normal launch syncs. The list is polled until it shows both books, and the remote
            // book 2 is stored under u1.
            TestSupport.waitFor(() -> ((ListView) tab.rootView.getChildAt(0)).getCount() == 2);
            assertEquals("1:u1,2:u1,", shelf());
            // The reply to an empty post lists b1, so the local book was sent to the server during
            // the sync.
            assertTrue(post(url, "[]").contains("\"name\":\"b1\""));
        } finally {
            s.stop(0);
        }
    }

    @Test
    public void fileTasksRunAtStart() throws Exception {
        Context a = RuntimeEnvironment.getApplication();
        // One leftover temp file under the cache's novel_temp directory, and one book under the
        // old files/novel directory.
        File tmp = new File(a.getCacheDir(), "novel_temp/x");
        File old = new File(a.getFilesDir(), "novel/b.txt");
        tmp.getParentFile().mkdirs();
        tmp.createNewFile();
        old.getParentFile().mkdirs();
        old.createNewFile();
        home();
        // At start the activity deletes the temp directory and moves b.txt into novel_books. The
        // check is polled, not made once.
        TestSupport.waitFor(() -> !tmp.getParentFile().exists() && !old.exists()
                && new File(a.getFilesDir(), "novel_books/b.txt").exists());
    }
}
