/*
 * Default handling for the detail page's three buttons: shelf copies the online book into a shelf
 * row and saves it, read opens the reader, and third opens another detail page for the button's
 * URL. Every action starts from the application context, so each new activity needs the NEW_TASK
 * flag.
 */
package app.app.novel.detail.impl;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.app.novel.common.book.impl.impl.BookDetailInfo;
import app.app.novel.common.novel.impl.BookButtonCallback;
import app.app.novel.data.NovelUtils;
import app.app.novel.data.OnlineBookInfo;
import app.app.novel.data.ReaderLauncher;
import app.app.novel.data.model.ShelfNovelBook;
import app.app.novel.detail.impl.model.NovelShelfManager;
import support.app.context.core.AppContextHolder;

public class DefaultBookButtonCallback implements BookButtonCallback {

    @Override
    public void onShelfClick(BookDetailInfo info) {
        OnlineBookInfo book = info.book;
        ShelfNovelBook novelBook = new ShelfNovelBook();
        // Shelf rows use a numeric gid, so a missing or non-numeric gid becomes 0 through toLong.
        novelBook.gid = NovelUtils.toLong(book.gid);
        novelBook.name = book.name;
        novelBook.readChapterId = book.readChapterId;
        novelBook.cpsrc = book.cpsrc;
        novelBook.coverUrl = book.coverUrl;
        novelBook.lastUpdateTime = book.lastUpdateTime;
        novelBook.bookType = book.bookType;
        NovelShelfManager.getInstance().saveBook(novelBook);
        // Only the in-memory flag changes here; author, chapter, progress and extra fields stay
        // null in the saved row.
        info.onShelf = true;
    }

    @Override
    public void onReadClick(BookDetailInfo info) {
        ReaderLauncher.getInstance().openBook(AppContextHolder.getAppContext(), info.book, false);
    }

    @Override
    public void onThirdClick(BookDetailInfo info) {
        Context context = AppContextHolder.getAppContext();
        Intent intent = new Intent(context, DiscoveryNovelDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // thirdButtonInfo is null when the page JSON had no thirdButtonInfo object, so this path
        // needs that button data to be present.
        intent.putExtra("key_request_url", info.thirdButtonInfo.url);
        intent.putExtra("key_novel_title", info.thirdButtonInfo.text);
        context.startActivity(intent);
    }
}
