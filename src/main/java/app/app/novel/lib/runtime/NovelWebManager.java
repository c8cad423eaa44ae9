/*
 * Holds a shared web-view lifecycle and attaches page-load listeners to browser wrappers;
 * NovelLightBrowserView reads the stored listener when a page finishes loading.
 */
package app.app.novel.lib.runtime;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;

import app.app.novel.detail.impl.WebViewLifecycle;
import app.app.novel.lib.info.PageLoadListener;
import app.app.novel.theme.model.WebViewLifecycleImpl;

public class NovelWebManager {

    public WebViewLifecycle lifecycle = new WebViewLifecycleImpl();

    /**
     * Overwrites any listener the wrapper already held; passing null clears it.
     */
    public void bindPageLoader(NovelLightBrowserWebViewWarpper wrapper, PageLoadListener listener, int type) {
        wrapper.pageLoadListener = listener;
    }

    public void setPageLoader(NovelLightBrowserWebViewWarpper wrapper, PageLoadListener listener, Object extra) {
        bindPageLoader(wrapper, listener, 0);
    }
}
