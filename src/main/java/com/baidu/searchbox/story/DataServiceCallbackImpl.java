/*
 * Loads a book's chapter catalog over HTTP on a worker thread and delivers the result on the main
 * thread. fetchCatalog first consumes a catalog cached by an earlier requestCatalog for the same
 * gid, and downloads only when none is waiting. requestCatalog always downloads and keeps the
 * result in the static sPreloaded map for one later fetch. Both paths end in answer, which posts
 * onCatalog with the list, or onError when loading failed.
 */
package com.baidu.searchbox.story;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.app.novel.data.model.ChapterItem;
import novel.reader.sdk.common.thread.utils.NovelUtils;
import novel.reader.sdk.host.NovelHost;

public class DataServiceCallbackImpl {
    /**
     * Keyed by gid, and each entry is consumed by at most one fetchCatalog. It is a concurrent map
     * because worker threads put entries while fetchCatalog may remove them from another thread.
     */
    private static final Map<Long, List<ChapterItem>> sPreloaded = new ConcurrentHashMap<>();

    public interface Callback {
        void onCatalog(List<ChapterItem> chapters);

        void onError();
    }

    public static void fetchCatalog(long gid, String catalogKey, String from, long t, Callback callback) {
        // remove rather than get, so a preloaded catalog serves a single fetch and the next fetch
        // for that gid goes to the network.
        List<ChapterItem> chapters = sPreloaded.remove(gid);
        if (chapters != null) {
            answer(chapters, callback);
        } else {
            load(gid, catalogKey, false, callback);
        }
    }

    public static void requestCatalog(long gid, int updateStatus, String from, long t, Callback callback) {
        // Passes an empty catalog key and keep=true, so the downloaded list is also cached for the
        // next fetchCatalog of this gid.
        load(gid, "", true, callback);
    }

    private static void load(long gid, String catalogKey, boolean keep, Callback callback) {
        NovelUtils.runOnWorker(() -> {
            List<ChapterItem> chapters = null;
            try {
                chapters = read(gid, catalogKey);
                // Stored only after read returns; if read throws, the cache is left as it was and
                // chapters stays null.
                if (keep) {
                    sPreloaded.put(gid, chapters);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a null callback the load only fills the cache.
            if (callback != null) {
                answer(chapters, callback);
            }
        }, "catalog", 1);
    }

    private static List<ChapterItem> read(long gid, String catalogKey) throws Exception {
        // Example: gid 42 and key "a b" give .../catalog?gid=42&catalogkey=a+b, and a null key is
        // sent as an empty value.
        String url = NovelHost.getServerUrl() + "/catalog?gid=" + gid + "&catalogkey="
                + URLEncoder.encode(catalogKey == null ? "" : catalogKey, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            // Expects a JSON object whose "chapters" array holds objects. Only "title" is copied,
            // and a missing title becomes an empty string. An HTTP error status makes
            // getInputStream throw, which load catches and reports as onError.
            JSONArray array = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("chapters");
            List<ChapterItem> chapters = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ChapterItem item = new ChapterItem();
                item.title = object.optString("title");
                chapters.add(item);
            }
            return chapters;
        } finally {
            // Runs after the stream is closed, on success and on failure alike.
            connection.disconnect();
        }
    }

    private static void answer(List<ChapterItem> chapters, Callback callback) {
        // Posting to the main looper makes both callbacks run on the UI thread whatever thread
        // called; a null list means the load failed.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (chapters != null) {
                callback.onCatalog(chapters);
            } else {
                callback.onError();
            }
        });
    }
}
