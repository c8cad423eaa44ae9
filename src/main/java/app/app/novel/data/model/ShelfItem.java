/*
 * Empty shelf entry type; NovelShelfManager returns a ShelfNovelBook where a ShelfItem is
 * expected.
 */
package app.app.novel.data.model;

public class ShelfItem {
}
