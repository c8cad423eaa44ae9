/*
 * Creates and owns a light-browser web view with JavaScript turned on. It exposes a per-instance
 * JsBridgeDispatcher so page scripts can call dispatch and reach registered DataChannels. A
 * WebViewProxy over the same view is built once. pageLoadListener is the slot that NovelWebManager
 * fills and NovelLightBrowserView reads.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.app.novel.jsbridge.JsBridgeDispatcher;
import app.app.novel.lib.info.PageLoadListener;
import app.app.novel.lib.novel.impl.impl.WebViewProxy;

public class NovelLightBrowserWebViewWarpper {

    public PageLoadListener pageLoadListener;
    private final LightBrowserWebView webView;
    private final WebViewProxy proxy;
    private final BridgeContainer bridgeContainer = new BridgeContainer();

    public NovelLightBrowserWebViewWarpper(Context context) {
        webView = new LightBrowserWebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the dispatcher under the name Bdbox_android_jsbridge; channels are
        // registered on getBridgeContainer().dispatcher.
        webView.addJavascriptInterface(bridgeContainer.dispatcher, "Bdbox_android_jsbridge");
        proxy = new WebViewProxy(webView);
    }

    public LightBrowserWebView getLightBrowserWebView() {
        return webView;
    }

    public WebViewProxy getWebViewProxy() {
        return proxy;
    }

    public BridgeContainer getBridgeContainer() {
        return bridgeContainer;
    }

    public void loadJavaScript(String js) {
        // Goes through loadUrl, so only a javascript: URL runs as script; any other string
        // navigates.
        webView.loadUrl(js);
    }

    public void release() {
        pageLoadListener = null;
        // Destroys the web view unless a() returns true.
        if (!webView.a()) {
            webView.destroy();
        }
    }

    public static class BridgeContainer {
        public JsBridgeDispatcher dispatcher = new JsBridgeDispatcher();
    }
}
