/*
 * Lazy singleton that reports how many shelf books have updates; release clears the instance so
 * the next getInstance builds a new one.
 */
package novel.reader.sdk.discovery.home.shelf;

import android.content.Context;
import android.database.DatabaseUtils;

import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.host.model.ShelfUpdateInfo;

public class ShelfDataManager {
    public static ShelfDataManager sInstance;

    public static ShelfDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new ShelfDataManager();
        }
        return sInstance;
    }

    public ShelfUpdateInfo getUpdateInfo(Context context) {
        ShelfUpdateInfo info = new ShelfUpdateInfo();
        // Counts shelf rows whose update_status equals 1, so three such books give count 3.
        info.count = (int) DatabaseUtils.queryNumEntries(NovelDbManager.getInstance().getReadableDatabase(), "shelf", "update_status=?", new String[]{"1"});
        return info;
    }

    public void release() {
        sInstance = null;
    }
}
