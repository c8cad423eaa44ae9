/*
 * Frame that hosts the wrapper's light-browser web view plus optional loading and error overlays.
 * Its private WebViewClient relays page start, page finish and URL overriding to an external
 * NovelWebViewClient through the wrapper's WebViewProxy. When a page finishes, it hides the
 * loading view and notifies the wrapper's page-load listener. On a load error it switches to the
 * error view.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.app.novel.detail.impl.app.NovelWebViewClient;

public class NovelLightBrowserView extends FrameLayout {

    private final NovelLightBrowserWebViewWarpper wrapper;
    private NovelWebViewClient externalClient;
    private View errorView;
    private View loadingView;

    public NovelLightBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapper = new NovelLightBrowserWebViewWarpper(context);
        wrapper.getLightBrowserWebView().setWebViewClient(new BrowserClient());
        addView(wrapper.getLightBrowserWebView());
    }

    public NovelLightBrowserWebViewWarpper getLightBrowserWebViewWarpper() {
        return wrapper;
    }

    public void setExternalWebViewClient(NovelWebViewClient client) {
        externalClient = client;
    }

    public void setErrorView(View view) {
        errorView = replace(errorView, view);
    }

    public void setLoadingView(View view) {
        loadingView = replace(loadingView, view);
    }

    /**
     * Removes the previous overlay, then adds the new one hidden. The new overlay sits above the
     * web view because FrameLayout draws later children on top. A null view just empties the slot.
     */
    private View replace(View old, View view) {
        removeView(old);
        if (view != null) {
            view.setVisibility(GONE);
            addView(view);
        }
        return view;
    }

    public void showLoading() {
        show(loadingView, errorView);
    }

    public void showErrorPage() {
        show(errorView, loadingView);
    }

    /**
     * Either argument may be null; showing one overlay hides the other when it exists.
     */
    private static void show(View shown, View hidden) {
        if (shown != null) {
            shown.setVisibility(VISIBLE);
        }
        if (hidden != null) {
            hidden.setVisibility(GONE);
        }
    }

    public void loadUrl(String url) {
        wrapper.getLightBrowserWebView().loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        wrapper.getLightBrowserWebView().postUrl(url, postData);
    }

    /**
     * Clears the external client and removes every child, including the web view. It does not
     * destroy the web view; NovelLightBrowserWebViewWarpper.release does that.
     */
    public void release() {
        externalClient = null;
        removeAllViews();
    }

    private class BrowserClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (externalClient != null) {
                externalClient.onPageStarted(wrapper.getWebViewProxy(), url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
            // Order of steps: the loading view hides first, then the external client is told, then
            // the listener bound through NovelWebManager.
            if (externalClient != null) {
                externalClient.onPageFinished(wrapper.getWebViewProxy(), url);
            }
            if (wrapper.pageLoadListener != null) {
                wrapper.pageLoadListener.onPageFinished(url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // With no external client this returns false, so the web view loads the URL itself.
            return externalClient != null && externalClient.shouldOverrideUrlLoading(wrapper.getWebViewProxy(), url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the error overlay and hides the loading one, whatever the error code.
            showErrorPage();
        }
    }
}
