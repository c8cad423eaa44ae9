/*
 * Bookshelf fragment that lists the name of every stored book. createView builds a frame,
 * registers this fragment as the shelf menu controller's Runnable listener and fills the frame
 * once. run rebuilds the content from the database. It shows a fixed text message when there are
 * no books, a three-column grid in grid mode, and a plain list otherwise.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import novel.reader.sdk.discovery.home.db.NovelDbManager;
import novel.reader.sdk.discovery.home.shelf.ShelfMenuController;
import novel.reader.sdk.host.model.BookInfo;
import support.app.fragment.core.BaseFragment;

public class NovelBookShelfTab extends BaseFragment implements Runnable {
    public static boolean sShelfFlag;
    public FrameLayout rootView;

    @Override
    public View createView(Context c) {
        rootView = new FrameLayout(c);
        ShelfMenuController.getInstance(c).listener = this;
        run();
        return rootView;
    }

    @Override
    public void run() {
        // Requires createView to have set rootView. Clearing the frame first keeps repeated runs
        // from stacking old lists on top of each other.
        Context c = rootView.getContext();
        rootView.removeAllViews();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(c, android.R.layout.simple_list_item_1);
        for (BookInfo book : NovelDbManager.getInstance().getAllBooks()) {
            adapter.add(book.name);
        }
        if (adapter.isEmpty()) {
            TextView empty = new TextView(c);
            empty.setText("\u4e66\u67b6\u8fd8\u6ca1\u6709\u4e66");
            rootView.addView(empty);
            return;
        }
        AbsListView list = new ListView(c);
        // The grid replaces the list, so one adapter serves both display modes.
        if (ShelfMenuController.isGridMode()) {
            GridView grid = new GridView(c);
            grid.setNumColumns(3);
            list = grid;
        }
        list.setAdapter(adapter);
        rootView.addView(list);
    }
}
