/*
 * Subclass of the two-button detail bar with identical construction and behavior.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NovelBookDetailBtn2ExitTopView extends NovelBookDetailBtn2View {

    public NovelBookDetailBtn2ExitTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
