/*
 * Holds an optional view for a toolbar entry; the single-argument constructor leaves the view
 * null.
 */
package app.app.novel.lib.base;

import android.view.View;

public class ToolbarItem {
    private final View view;

    public ToolbarItem(int id) {
        this(id, null);
    }

    public ToolbarItem(int id, View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
