/*
 * Bridge object exposed to page JavaScript: page calls parse JSON book data into OnlineBookInfo
 * and BookDetailInfo and hand them to the detail activity. Methods marked @JavascriptInterface run
 * on the WebView's background thread, which is why each result is posted with runOnUiThread.
 * Malformed JSON is dropped silently, so the activity gets no call at all. startFlow and endFlow
 * time a named flow in uptime milliseconds and log the elapsed span.
 */
package app.app.novel.bridge.app;

import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.app.novel.common.book.impl.impl.BookDetailInfo;
import app.app.novel.data.OnlineBookInfo;
import app.app.novel.lib.novel.impl.impl.WebViewProxy;
import novel.reader.sdk.discovery.home.NovelLog;

public class NovelJsInterface {

    private final DiscoveryNovelDetailActivity activity;
    private String flow;
    private long startTime;
    /**
     * volatile because the page writes it from the JavaScript bridge thread while Java code reads
     * it from other threads.
     */
    private volatile String pageExtension;

    public NovelJsInterface(DiscoveryNovelDetailActivity activity, WebViewProxy proxy) {
        this.activity = activity;
    }

    /**
     * endFlow must follow startFlow; without it the flow name is null and the logged span counts
     * from uptime zero.
     */
    public void startFlow(String fromAction) {
        flow = fromAction;
        startTime = SystemClock.uptimeMillis();
    }

    public void endFlow() {
        NovelLog.log("NovelFlow", flow + " " + (SystemClock.uptimeMillis() - startTime));
    }

    @JavascriptInterface
    public void setPageExtension(String ext) {
        pageExtension = ext;
    }

    public String getPageExtension() {
        return pageExtension;
    }

    @JavascriptInterface
    public void showCatalog(String bookJson, boolean asc) {
        try {
            OnlineBookInfo book = book(new JSONObject(bookJson));
            activity.runOnUiThread(() -> activity.showCatalog(book, asc));
        } catch (JSONException ignored) {
        }
    }

    @JavascriptInterface
    public void updateBookButtons(String detailJson) {
        try {
            JSONObject detail = new JSONObject(detailJson);
            BookDetailInfo info = new BookDetailInfo();
            // getJSONObject throws when book is missing, discarding the whole update, while
            // onShelf and thirdButtonInfo are optional and default to false and null.
            info.book = book(detail.getJSONObject("book"));
            info.onShelf = detail.optBoolean("onShelf");
            JSONObject third = detail.optJSONObject("thirdButtonInfo");
            if (third != null) {
                info.thirdButtonInfo = new BookDetailInfo.ThirdButtonInfo();
                info.thirdButtonInfo.text = third.optString("text");
                info.thirdButtonInfo.url = third.optString("url");
            }
            activity.runOnUiThread(() -> activity.updateBookButtons(info));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Missing string keys become null rather than empty strings, and missing numbers become 0; gid
     * stays a string here.
     */
    private static OnlineBookInfo book(JSONObject json) {
        OnlineBookInfo book = new OnlineBookInfo();
        book.gid = json.optString("gid", null);
        book.name = json.optString("name", null);
        book.bookType = json.optString("bookType", null);
        book.catalogKey = json.optString("catalogKey", null);
        book.currentChapterIndex = json.optInt("currentChapterIndex");
        book.currentChapterName = json.optString("currentChapterName", null);
        book.readChapterId = json.optString("readChapterId", null);
        book.cpsrc = json.optString("cpsrc", null);
        book.coverUrl = json.optString("coverUrl", null);
        book.lastUpdateTime = json.optLong("lastUpdateTime");
        return book;
    }
}
