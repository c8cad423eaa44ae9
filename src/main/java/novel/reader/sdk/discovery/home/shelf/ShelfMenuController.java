/*
 * Singleton that controls the shelf's list and grid menu. Grid mode is stored as a boolean in the
 * NOVEL_SP_BOOK_SHELF preferences. showMenu sets the switch entry's label from the current mode.
 * switchMode flips the stored mode, marks the feature as used and runs the registered listener so
 * the shelf can redraw.
 */
package novel.reader.sdk.discovery.home.shelf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import novel.reader.sdk.common.storage.pref.impl.sp.wrapper.SpHolder;

public class ShelfMenuController {
    public static ShelfMenuController sInstance;
    public ShelfMenuHolder menuHolder;
    public Runnable listener;

    public static ShelfMenuController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShelfMenuController();
        }
        return sInstance;
    }

    public static boolean isGridMode() {
        return SpHolder.get("NOVEL_SP_BOOK_SHELF").preferences.getBoolean("key_book_shelf_grid_mode", false);
    }

    public void showMenu(View anchor, int x, int y) {
        if (menuHolder == null) {
            // The popup holder is built once, on the first show, with the anchor's context, and
            // reused after that.
            menuHolder = new ShelfMenuHolder(anchor.getContext(), this);
        }
        menuHolder.switchView.setText(isGridMode() ? "\u5217\u8868" : "\u7f51\u683c");
        menuHolder.menuWindow.showAsDropDown(anchor, x, y);
    }

    public static void refreshShelf() {
        // A static entry point so callers can trigger a refresh without an instance; it does
        // nothing before getInstance has run or while no listener is set.
        if (sInstance != null && sInstance.listener != null) {
            sInstance.listener.run();
        }
    }

    public void switchMode() {
        SharedPreferences.Editor editor = SpHolder.get("NOVEL_SP_BOOK_SHELF").preferences.edit();
        // The new value is the negation of the stored mode read just before. apply updates the
        // in-memory preferences at once, so the listener below already sees the new mode.
        editor.putBoolean("key_book_shelf_grid_mode", !isGridMode()).putBoolean("key_book_shelf_grid_mode_used", true).apply();
        if (listener != null) {
            listener.run();
        }
    }
}
