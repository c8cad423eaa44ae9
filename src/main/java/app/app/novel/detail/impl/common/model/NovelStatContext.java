/*
 * Static holder for the current from-action, read back through getFrom; setPage only logs the page
 * name and stores nothing.
 */
package app.app.novel.detail.impl.common.model;

import novel.reader.sdk.discovery.home.NovelLog;

public class NovelStatContext {

    private static String from;

    public static void setFromAction(String fromAction) {
        from = fromAction;
    }

    public static String getFrom() {
        return from;
    }

    public static void setPage(String page) {
        NovelLog.log("NovelStat", "page " + page);
    }
}
