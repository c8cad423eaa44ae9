/*
 * Client hooks with no behaviour: page start and finish do nothing and shouldOverrideUrlLoading
 * returns false for every URL.
 */
package app.app.novel.detail.impl.app;

import android.app.Activity;
import android.graphics.Bitmap;

import app.app.novel.lib.novel.impl.impl.WebViewProxy;

public class NovelWebViewClient {

    public NovelWebViewClient(Activity activity) {
    }

    public void onPageStarted(WebViewProxy view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebViewProxy view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebViewProxy view, String url) {
        return false;
    }
}
