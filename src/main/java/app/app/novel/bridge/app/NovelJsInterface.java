package app.app.novel.bridge.app;

import android.app.Activity;
import android.os.SystemClock;
import android.webkit.JavascriptInterface;

import app.app.novel.lib.novel.impl.impl.WebViewProxy;
import novel.reader.sdk.discovery.home.NovelLog;

public class NovelJsInterface {

    private String flow;
    private long startTime;
    private volatile String pageExtension;

    public NovelJsInterface(Activity activity, WebViewProxy proxy) {
    }

    public void startFlow(String fromAction) {
        flow = fromAction;
        startTime = SystemClock.uptimeMillis();
    }

    public void endFlow() {
        NovelLog.log("NovelFlow", flow + " " + (SystemClock.uptimeMillis() - startTime));
    }

    @JavascriptInterface
    public void setPageExtension(String ext) {
        pageExtension = ext;
    }

    public String getPageExtension() {
        return pageExtension;
    }
}
