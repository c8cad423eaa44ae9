/*
 * Builds an error panel: a vertical, centered LinearLayout holding a message TextView and a padded
 * reload TextView that acts as the button. Callers attach the reload action through
 * setTextButtonClickListener and pick colors through setStyleMode. The constructor sets only texts
 * and layout, so colors stay at their defaults until setStyleMode runs.
 */
package com.baidu.searchbox.noveladapter.browser;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class NovelNetworkErrorView extends LinearLayout {

    public TextView messageView;
    public TextView reloadButton;

    public NovelNetworkErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so touches on the panel itself are consumed here instead of falling through to
        // views behind it.
        setClickable(true);
        messageView = new TextView(context);
        messageView.setText(R.string.novel_network_error);
        addView(messageView);
        reloadButton = new TextView(context);
        reloadButton.setText(R.string.novel_reload);
        reloadButton.setGravity(Gravity.CENTER);
        // The same pixel offset on all four sides enlarges the reload target around its text.
        int padding = getResources().getDimensionPixelOffset(R.dimen.novel_dimens_14dp);
        reloadButton.setPadding(padding, padding, padding, padding);
        addView(reloadButton);
    }

    public void setTextButtonClickListener(OnClickListener listener) {
        reloadButton.setOnClickListener(listener);
    }

    public void setStyleMode(int mode) {
        // Only the value 2 picks the *_night color set; every other value, including 0, gets the
        // day colors.
        boolean night = mode == 2;
        setBackgroundColor(getResources().getColor(night ? R.color.novel_error_bg_night : R.color.novel_error_bg));
        messageView.setTextColor(getResources().getColor(night ? R.color.novel_error_text_night : R.color.novel_error_text));
        reloadButton.setTextColor(getResources().getColor(night ? R.color.novel_error_button_night : R.color.novel_error_button));
    }
}
