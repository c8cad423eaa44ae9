/*
 * View helpers for the detail page: destroying a proxied WebView, moving a view into a new parent
 * and picking a night-mode inflater.
 */
package app.app.novel.detail.impl.helper;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.app.novel.lib.novel.impl.impl.WebViewProxy;

public class DetailViewUtils {

    public static void destroyWebView(WebViewProxy proxy) {
        if (proxy != null && proxy.webView != null) {
            proxy.webView.destroy();
        }
    }

    public static void addViewAt(ViewGroup parent, View child, int index) {
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // Detaching first avoids the IllegalStateException addView throws for a child that already
        // has a parent; index -1 appends at the end.
        parent.addView(child, index);
    }

    public static LayoutInflater getInflater(Activity activity, boolean isNight) {
        // Returns null in day mode, so callers must fall back to their own inflater.
        return isNight ? LayoutInflater.from(new ContextThemeWrapper(activity, android.R.style.Theme_Material)) : null;
    }
}
