/*
 * Logs each finished page URL with the wall-clock milliseconds since DetailTiming.startTime, which
 * must be set before the page loads.
 */
package app.app.novel.detail.impl;

import android.app.Activity;

import app.app.novel.lib.info.PageLoadListener;
import novel.reader.sdk.discovery.home.NovelLog;

public class DetailPageLoadListener implements PageLoadListener {

    public DetailPageLoadListener(Activity activity) {
    }

    @Override
    public void onPageFinished(String url) {
        NovelLog.log("DetailPageLoad", url + " " + (System.currentTimeMillis() - DetailTiming.startTime));
    }
}
