/*
 * Holds a WebSettings object and forwards render-priority changes to it, next to a boolean flag
 * that only applyDefaultFlag sets.
 */
package app.app.app.app;

import android.webkit.WebSettings;

public class SettingsWrapper {

    public WebSettings webSettings;
    public boolean defaultFlag;

    public SettingsWrapper(WebSettings webSettings) {
        this.webSettings = webSettings;
    }

    public void applyDefaultFlag(boolean flag) {
        defaultFlag = flag;
    }

    public void setRenderPriority(WebSettings.RenderPriority priority) {
        webSettings.setRenderPriority(priority);
    }
}
