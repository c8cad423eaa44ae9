/*
 * Helpers shared by the novel tests: they start a local NovelServer on a temp directory and point
 * the host settings at it, build activities with Robolectric, and pump the main looper until a
 * condition holds. They also reach into the web view and application shadows to get the JavaScript
 * bridge and the started intents.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import app.app.novel.bridge.app.NovelJsInterface;
import novel.reader.sdk.host.NovelHost;
import novel.server.NovelServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

final class TestSupport {
    private TestSupport() {
    }

    static SharedPreferences.Editor settings() {
        return NovelHost.getSettings().edit();
    }

    /**
     * Port 0 lets the OS pick a free port, and the real port is then written to server_url with
     * commit, which writes synchronously, so later reads of the setting reach this server. A null
     * gid starts the server with no catalog.
     */
    static HttpServer startServer(String gid, String catalogJson) throws Exception {
        File dir = Files.createTempDirectory("novel").toFile();
        if (gid != null) {
            writeCatalog(dir, gid, catalogJson);
        }
        HttpServer server = NovelServer.start(0, dir);
        settings().putString("server_url", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        return server;
    }

    /**
     * Writes dir/catalog/<gid>.json, the path that NovelServer's /catalog handler reads.
     */
    static File writeCatalog(File dir, String gid, String json) throws Exception {
        File catalog = new File(dir, "catalog");
        catalog.mkdirs();
        Files.write(new File(catalog, gid + ".json").toPath(), json.getBytes("UTF-8"));
        return catalog;
    }

    /**
     * Runs up to 250 rounds with a 20 ms sleep each, so about five seconds plus idle time. Each
     * round idles the main looper first, so posted tasks run before the check.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent detailIntent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class)
                .putExtra("key_request_url", url);
    }

    static NovelJsInterface page(DiscoveryNovelDetailActivity d) {
        // Returns the object the page registered under this JavaScript interface name, or null if
        // nothing was registered.
        return (NovelJsInterface) shadowOf(d.browserWrapper.getLightBrowserWebView()).getJavascriptInterface("Bdbox_android_novel");
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
