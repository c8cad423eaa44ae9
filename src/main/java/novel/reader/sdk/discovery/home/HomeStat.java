/*
 * Reports entry to the home page by logging the from-action and tab id under the HomeStat tag.
 */
package novel.reader.sdk.discovery.home;

public class HomeStat {
    public static final String EXCLUDED_FROM_ACTION = "novel_excluded";

    public static void reportEnter(String fromAction, int tabId) {
        NovelLog.log("HomeStat", "enter fromaction=" + fromAction + " tab=" + tabId);
    }
}
