/*
 * Shelf item with an update status; isValidGid accepts only positive ids, so zero fails.
 */
package app.app.novel.lib.helper;

import app.app.novel.data.model.ShelfItem;

public class ShelfBookInfo extends ShelfItem {
    public int updateStatus;

    public static boolean isValidGid(long gid) {
        return gid > 0;
    }
}
