/*
 * Back handler that steps the detail WebView back through its history; true consumes the back
 * press, false leaves it to the activity.
 */
package app.app.novel.detail.impl;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import novel.reader.sdk.discovery.home.base.NovelBaseActivity;

public class DetailBackListener implements NovelBaseActivity.BackListener {

    private final DiscoveryNovelDetailActivity activity;

    public DetailBackListener(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBack() {
        WebView webView = DiscoveryNovelDetailActivity.getBrowserWrapper(activity).getWebViewProxy().webView;
        // A missing WebView or an empty history falls through to false.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
