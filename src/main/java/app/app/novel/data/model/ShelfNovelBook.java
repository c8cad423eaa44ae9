/*
 * Shelf row model read and written by NovelShelfManager, with one field per shelf table column;
 * gid is a number here, unlike the string gid of OnlineBookInfo.
 */
package app.app.novel.data.model;

import app.app.novel.lib.helper.ShelfBookInfo;

public class ShelfNovelBook extends ShelfBookInfo {
    public long gid;
    public String uid;
    public String name;
    public String author;
    public String coverUrl;
    public String cpsrc;
    public String readChapterId;
    public String currentChapter;
    public String readProgress;
    public String extraData;
    public String bookType;
    public long lastUpdateTime;

    public String getCurrentChapterInfo() {
        return currentChapter;
    }
}
