/*
 * Logs the source and page type as one space-joined NovelLog entry.
 */
package app.app.novel.detail.impl;

import novel.reader.sdk.discovery.home.NovelLog;

public class PageTypeStat {

    public static void report(String from, String pageType) {
        NovelLog.log("PageTypeStat", from + " " + pageType);
    }
}
