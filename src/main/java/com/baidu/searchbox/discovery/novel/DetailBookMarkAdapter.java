/*
 * List adapter that shows bookmarks as padded text rows, each made of the chapter title, a newline
 * and the bookmarked text. setBookmarks only swaps the backing list; the list redraws once
 * notifyDataSetChanged runs.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.app.novel.info.BookmarkList;
import novel.reader.sdk.common.ui.res.ResUtils;

public class DetailBookMarkAdapter extends BaseAdapter {
    private final Context context;
    private BookmarkList bookmarks = new BookmarkList();

    public DetailBookMarkAdapter(Context context) {
        this.context = context;
    }

    /**
     * bookmarks must not be null, because getCount calls size on it.
     */
    public void setBookmarks(BookmarkList bookmarks) {
        this.bookmarks = bookmarks;
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced with a
        // new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        row.setPadding(padding, padding, padding, padding);
        row.setTextColor(ResUtils.getColor(R.color.GC1));
        BookmarkList.Item item = bookmarks.get(position);
        // A null title or a null text shows as the word null.
        row.setText(item.chapterTitle + "\n" + item.text);
        return row;
    }
}
