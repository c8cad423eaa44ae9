/*
 * Static helpers that encode strings with a named charset, run work on a worker thread and
 * subscribe to the shared event bus.
 */
package app.app.novel.common.bridge.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.app.novel.app.NovelEventBus;
import novel.reader.sdk.common.thread.utils.NovelUtils;

public class NovelTaskUtils {

    public static byte[] getBytes(String s, String charsetName) {
        try {
            return s.getBytes(Charset.forName(charsetName));
        } catch (IllegalArgumentException e) {
            return s.getBytes(StandardCharsets.UTF_8);
        }
    }

    public static void execute(Runnable r, String name, int priority) {
        NovelUtils.runOnWorker(r, name, priority);
    }

    public static <T> void subscribe(Object subscriber, Class<T> type, NovelEventBus.Handler<T> handler) {
        NovelEventBus.getInstance().subscribe(subscriber, type, handler);
    }
}
