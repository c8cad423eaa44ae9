/*
 * One static View slot shared process-wide; clear drops the reference by setting it to null.
 */
package app.app.novel.common.ui.base;

import android.view.View;

public class ReaderViewCache {

    public static View view;

    public static void clear() {
        view = null;
    }
}
