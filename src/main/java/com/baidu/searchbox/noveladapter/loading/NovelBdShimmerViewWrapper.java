/*
 * Loading placeholder that shows one default ProgressBar; setType stores a value in the public
 * type field without changing that ProgressBar.
 */
package com.baidu.searchbox.noveladapter.loading;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class NovelBdShimmerViewWrapper extends FrameLayout {

    public int type;

    public NovelBdShimmerViewWrapper(Context context) {
        super(context);
        addView(new ProgressBar(context));
    }

    public void setType(int type) {
        this.type = type;
    }
}
