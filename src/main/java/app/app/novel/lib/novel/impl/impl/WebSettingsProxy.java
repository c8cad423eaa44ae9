/*
 * Public holder for a SettingsWrapper, which WebViewProxy builds around a web view's settings.
 */
package app.app.novel.lib.novel.impl.impl;

import app.app.app.app.SettingsWrapper;

public class WebSettingsProxy {

    public SettingsWrapper wrapper;

    public WebSettingsProxy(SettingsWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
