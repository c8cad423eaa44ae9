/*
 * Bookmark list backed by an ArrayList; each Item holds a chapter index, a chapter title, an
 * offset string and the bookmarked text.
 */
package app.app.novel.info;

import java.util.ArrayList;

public class BookmarkList extends ArrayList<BookmarkList.Item> {

    public static class Item {
        public int chapterIndex;
        public String chapterTitle;
        public String offset;
        public String text;
    }
}
