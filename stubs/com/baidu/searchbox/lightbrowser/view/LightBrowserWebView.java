// Stand-in for the host light-browser web view.
package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;

import com.baidu.browser.sailor.BdSailorWebView;

public class LightBrowserWebView extends BdSailorWebView {
    public LightBrowserWebView(Context context) {
        super(context);
    }
}
