/*
 * Strips every 《 and 》 from a title, not only those at the ends, and trims outer whitespace. For
 * example, " 《Book》 " becomes "Book". Null passes through unchanged.
 */
package app.app.novel.lib.text;

public class NovelTextUtils {

    public static String normalizeTitle(String title) {
        if (title == null) {
            return null;
        }
        return title.replace("《", "").replace("》", "").trim();
    }
}
