/*
 * Resumes and pauses an attached light-browser web view as its activity starts and stops. Before
 * attachWebView, or after attaching null, both callbacks do nothing.
 */
package app.app.novel.theme.model;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.app.novel.detail.impl.WebViewLifecycle;

public class WebViewLifecycleImpl implements WebViewLifecycle {

    /**
     * One view per instance; NovelWebManager exposes a shared instance through its lifecycle
     * field.
     */
    public LightBrowserWebView webView;

    public void attachWebView(LightBrowserWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onActivityStart(Activity activity) {
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onActivityStop(Activity activity) {
        if (webView != null) {
            webView.onPause();
        }
    }
}
