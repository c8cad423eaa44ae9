/*
 * BookInfo extended with the online book fields that NovelJsInterface fills from page JSON.
 */
package app.app.novel.data;

import app.app.novel.info.BookInfo;

public class OnlineBookInfo extends BookInfo {
    public String bookType;
    public String catalogKey;
    public String readChapterId;
    public String cpsrc;
    public String coverUrl;
    public long lastUpdateTime;
}
