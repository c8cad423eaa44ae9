/*
 * Runnable example that starts the local novel server with an empty data directory and opens the
 * home screen the way the app launches it. It prints the home title, tab labels and current tab,
 * then opens a detail page on the server's book URL, prints its title and loaded URL, and stops
 * the server.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;

import novel.reader.sdk.host.NovelHost;
import novel.server.NovelServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() throws Exception {
        HttpServer server = NovelServer.start(0, Files.createTempDirectory("novel").toFile());
        String serverUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        NovelHost.getSettings().edit().putString("server_url", serverUrl).putBoolean("introduce_shown", true).commit();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records activities started through the application instead of running them,
        // so the next started intent is taken back from the application shadow and used to build
        // the activity with the same extras.
        NovelHomeActivity.launch(app, "novel", NovelHomeActivity.NovelTabType.FEMALE);
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        System.out.println("Home title: " + ((BdActionBar) home.findViewById(R.id.common_title_bar)).titleView.getText());
        TabWidget tabs = home.tabManager.getTabHost().getTabWidget();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Reads the second child of each tab indicator as its label; the casts throw if the
            // indicator layout differs.
            System.out.println("Home tab: " + ((TextView) ((ViewGroup) tabs.getChildTabViewAt(i)).getChildAt(1)).getText());
        }
        System.out.println("Home current tab: " + home.getCurrentTab());
        Intent intent = new Intent(app, DiscoveryNovelDetailActivity.class)
                .putExtra("key_request_url", serverUrl + "/book?gid=1")
                .putExtra("key_novel_title", "Book");
        DiscoveryNovelDetailActivity detail = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
        System.out.println("Detail title: " + detail.actionBarHolder.actionBar.titleView.getText());
        System.out.println("Detail loaded: " + shadowOf(detail.browserWrapper.getLightBrowserWebView()).getLastLoadedUrl());
        // A delay of 0 closes the server without waiting for open exchanges.
        server.stop(0);
    }
}
