/*
 * Builds a padded TextView with the GC16 background colour and wraps it in a wrap-content
 * PopupWindow. Tapping the text closes the popup and then calls the controller's switchMode.
 */
package novel.reader.sdk.discovery.home.shelf;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.reader.sdk.common.ui.res.ResUtils;

public class ShelfMenuHolder {
    public final TextView switchView;
    public final PopupWindow menuWindow;

    public ShelfMenuHolder(Context context, ShelfMenuController controller) {
        switchView = new TextView(context);
        switchView.setPadding(40, 30, 40, 30);
        switchView.setBackgroundColor(ResUtils.getColor(R.color.GC16));
        // The last argument true makes the popup focusable, so it takes input while it is shown.
        menuWindow = new PopupWindow(switchView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        switchView.setOnClickListener(v -> {
            menuWindow.dismiss();
            controller.switchMode();
        });
    }
}
