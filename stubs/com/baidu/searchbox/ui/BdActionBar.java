// Stand-in for the host's action bar widget.
package com.baidu.searchbox.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class BdActionBar extends RelativeLayout {
    public TextView backView, leftSecondView, titleView;
    public LinearLayout rightZone;
    public ImageView rightImgZone1, rightImgZone2;
    private OnDoubleClickListener doubleClickListener;
    private final GestureDetector detector;

    public BdActionBar(Context context) {
        super(context);
        LinearLayout leftZone = new LinearLayout(context);
        backView = new TextView(context);
        leftSecondView = new TextView(context);
        leftSecondView.setVisibility(GONE);
        leftZone.addView(backView);
        leftZone.addView(leftSecondView);
        addView(leftZone, rule(ALIGN_PARENT_LEFT));
        titleView = new TextView(context);
        addView(titleView, rule(CENTER_IN_PARENT));
        rightZone = new LinearLayout(context);
        rightImgZone1 = new ImageView(context);
        rightImgZone2 = new ImageView(context);
        rightZone.addView(rightImgZone1);
        rightZone.addView(rightImgZone2);
        addView(rightZone, rule(ALIGN_PARENT_RIGHT));
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(BdActionBar.this);
                }
                return true;
            }
        });
    }

    private static LayoutParams rule(int verb) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(verb);
        params.addRule(CENTER_VERTICAL);
        return params;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || doubleClickListener != null;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleResourceColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftZonesVisibility(int visibility) {
        backView.setVisibility(visibility);
        leftSecondView.setVisibility(visibility);
    }

    public TextView getLeftSecondView() {
        return leftSecondView;
    }

    public void setRightImgZone1ImageSrc(Drawable drawable) {
        rightImgZone1.setImageDrawable(drawable);
    }

    public void setRightImgZone1Visibility(int visibility) {
        rightImgZone1.setVisibility(visibility);
    }

    public void setRightImgZone1OnClickListener(View.OnClickListener listener) {
        rightImgZone1.setOnClickListener(listener);
    }

    public void setRightImgZone1ContentDes(String description) {
        rightImgZone1.setContentDescription(description);
    }

    public ImageView getRightImgZone1() {
        return rightImgZone1;
    }

    public void setRightZone2ImageVisibility(int visibility) {
        rightImgZone2.setVisibility(visibility);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }
}
