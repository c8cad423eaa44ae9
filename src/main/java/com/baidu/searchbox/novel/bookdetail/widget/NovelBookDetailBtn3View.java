/*
 * Detail bar with a third equal-width button after the shelf and read buttons; its label comes
 * from info.thirdButtonInfo and its clicks go to onThirdClick.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.app.novel.common.book.impl.impl.BookDetailInfo;
import app.app.novel.common.novel.impl.BookButtonCallback;

public class NovelBookDetailBtn3View extends NovelBookDetailBtn2View {
    public TextView thirdButton;

    public NovelBookDetailBtn3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        thirdButton = addButton();
    }

    @Override
    public void bind(final BookDetailInfo info, final BookButtonCallback callback) {
        super.bind(info, callback);
        // Requires info.thirdButtonInfo to be non-null. The parent's shelf-click rebind calls this
        // override too, so the third button is refreshed then as well.
        thirdButton.setText(info.thirdButtonInfo.text);
        thirdButton.setOnClickListener(v -> callback.onThirdClick(info));
    }
}
