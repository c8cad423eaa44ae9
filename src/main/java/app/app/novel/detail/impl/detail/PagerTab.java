/*
 * Tab description with a fixed id and title, plus mutable text colour resource ids that default to
 * R.color.GC1 and R.color.NC1.
 */
package app.app.novel.detail.impl.detail;

import android.content.Context;

import com.example.novelaarmerge.R;

public class PagerTab {
    public final int id;
    public final String title;
    public int textColorRes = R.color.GC1;
    public int selectedTextColorRes = R.color.NC1;

    public PagerTab(int id, String title, Context context) {
        this.id = id;
        this.title = title;
    }
}
