/*
 * Serializable record of one book and the reader's place in it: the book id, name and type, the
 * current chapter's name and index, and offset, progress and extra data kept as strings. Every
 * field is public and mutable. The full constructor copies its nine arguments in order, and the
 * empty one leaves strings null and ints zero.
 */
package app.app.novel.info;

import java.io.Serializable;

public class BookInfo implements Serializable {
    public String gid;
    public String name;
    public int type;
    public String currentChapterName;
    public int currentChapterIndex;
    public String chapterOffset;
    public String readProgress;
    public String extraData;
    public String extJson;

    public BookInfo() {
    }

    public BookInfo(String gid, String name, int type, String currentChapterName, int currentChapterIndex,
            String chapterOffset, String readProgress, String extraData, String extJson) {
        this.gid = gid;
        this.name = name;
        this.type = type;
        this.currentChapterName = currentChapterName;
        this.currentChapterIndex = currentChapterIndex;
        this.chapterOffset = chapterOffset;
        this.readProgress = readProgress;
        this.extraData = extraData;
        this.extJson = extJson;
    }
}
