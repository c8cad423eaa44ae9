// Stand-in for the host browser kernel's web view.
package com.baidu.browser.sailor;

import android.content.Context;
import android.webkit.WebView;

public class BdSailorWebView extends WebView {
    public String lastPostUrl;
    public byte[] lastPostBody;
    private boolean destroyed;
    private final Extension extension = new Extension();

    public BdSailorWebView(Context context) {
        super(context);
    }

    public boolean a() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        super.destroy();
    }

    public Extension getExtension() {
        return extension;
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        lastPostUrl = url;
        lastPostBody = postData;
        super.postUrl(url, postData);
    }

    public static class Extension {
        public int resetCount;

        public void reset() {
            resetCount++;
        }
    }
}
