/*
 * One catalog chapter, holding only its title.
 */
package app.app.novel.data.model;

public class ChapterItem {
    public String title;
}
