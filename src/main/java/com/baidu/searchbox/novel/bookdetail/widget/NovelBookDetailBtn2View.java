/*
 * Horizontal bar of equal-width buttons for a book detail page: a shelf button and a read button,
 * with subclasses adding more through addButton. bind sets the labels and routes clicks to the
 * callback.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import app.app.novel.common.book.impl.impl.BookDetailInfo;
import app.app.novel.common.novel.impl.BookButtonCallback;

public class NovelBookDetailBtn2View extends LinearLayout {
    public TextView shelfButton;
    public TextView readButton;

    public NovelBookDetailBtn2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        shelfButton = addButton();
        readButton = addButton();
    }

    final TextView addButton() {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        // Zero width with weight 1 makes every added button take an equal share of the row.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void bind(final BookDetailInfo info, final BookButtonCallback callback) {
        shelfButton.setText(info.onShelf ? R.string.novel_btn_on_shelf : R.string.novel_btn_add_shelf);
        shelfButton.setOnClickListener(v -> {
            callback.onShelfClick(info);
            // Rebinding after the callback refreshes the label, so if the callback changed
            // info.onShelf, the text switches between the on-shelf and add-to-shelf strings.
            bind(info, callback);
        });
        readButton.setText(R.string.novel_btn_start_read);
        readButton.setOnClickListener(v -> callback.onReadClick(info));
    }
}
