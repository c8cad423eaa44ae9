/*
 * Narrow facade over a BdSailorWebView. Script evaluation, JavaScript interfaces and the extension
 * pass straight to the web view. The settings proxy is built once, in the constructor, and every
 * getSettingsProxy call returns that same object.
 */
package app.app.novel.lib.novel.impl.impl;

import android.webkit.ValueCallback;

import com.baidu.browser.sailor.BdSailorWebView;

import app.app.app.app.SettingsWrapper;

public class WebViewProxy {

    public BdSailorWebView webView;
    private final WebSettingsProxy settingsProxy;

    public WebViewProxy(BdSailorWebView webView) {
        this.webView = webView;
        // Built eagerly, so all callers share one settings wrapper; webView must be non-null here.
        settingsProxy = new WebSettingsProxy(new SettingsWrapper(webView.getSettings()));
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public WebSettingsProxy getSettingsProxy() {
        return settingsProxy;
    }

    public BdSailorWebView.Extension getExtension() {
        return webView.getExtension();
    }
}
