/*
 * Event-bus handler that reloads the detail page from the activity's intent whenever a LoginEvent
 * is delivered, which NovelEventBus does on the main thread.
 */
package app.app.novel.detail.impl;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.app.novel.app.NovelEventBus;
import app.app.novel.detail.impl.support.LoginEvent;

public class LoginEventHandler implements NovelEventBus.Handler<LoginEvent> {

    private final DiscoveryNovelDetailActivity activity;

    public LoginEventHandler(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(LoginEvent event) {
        DiscoveryNovelDetailActivity.reloadPage(activity, activity.getIntent());
    }
}
