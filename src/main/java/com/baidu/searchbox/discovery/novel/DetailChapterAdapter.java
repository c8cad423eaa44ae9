/*
 * Chapter list adapter that can show chapters newest-first without reordering the backing list:
 * indexOf maps each display position to a list index. Each row highlights the current chapter and
 * can show a dot icon. Each row also carries its list index as a tag, so the shared click listener
 * can tell which chapter was tapped.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.app.novel.data.model.ChapterItem;
import novel.reader.sdk.common.ui.res.ResUtils;

public class DetailChapterAdapter extends BaseAdapter {
    private final Context context;
    private List<ChapterItem> chapters = new ArrayList<>();
    /**
     * An index into chapters, not a display position; getView compares it with the mapped index.
     */
    private int currentChapter;
    private boolean showStatusIcon = true;
    private boolean isAscOrder = true;
    private View.OnClickListener chapterClickListener;

    public DetailChapterAdapter(Context context) {
        this.context = context;
    }

    public void setChapters(List<ChapterItem> chapters) {
        this.chapters = chapters;
    }

    public void setCurrentChapter(int currentChapter) {
        this.currentChapter = currentChapter;
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
    }

    public void setAscOrder(boolean isAscOrder) {
        this.isAscOrder = isAscOrder;
    }

    public void setOnChapterClickListener(View.OnClickListener listener) {
        chapterClickListener = listener;
    }

    /**
     * In descending order with five chapters, position 0 maps to 4 and position 4 maps to 0.
     */
    private int indexOf(int position) {
        return isAscOrder ? position : chapters.size() - 1 - position;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(indexOf(position));
    }

    @Override
    public long getItemId(int position) {
        // Returns the display position, not the mapped chapter index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int index = indexOf(position);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_15dp);
        row.setPadding(padding, padding, padding, padding);
        row.setText(chapters.get(index).title);
        row.setTextColor(ResUtils.getColor(index == currentChapter ? R.color.NC1 : R.color.GC1));
        // A resource id of zero draws no icon, so turning the dot off also clears any dot left on
        // a recycled row.
        row.setCompoundDrawablesWithIntrinsicBounds(showStatusIcon ? R.drawable.novel_dot : 0, 0, 0, 0);
        // The click listener can read this Integer tag to get the chapter index, whatever the sort
        // order.
        row.setTag(index);
        row.setOnClickListener(chapterClickListener);
        return row;
    }
}
