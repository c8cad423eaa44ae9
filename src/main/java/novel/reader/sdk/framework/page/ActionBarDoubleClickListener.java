/*
 * Adapts a Runnable to BdActionBar's double-click listener, running it on each double click.
 */
package novel.reader.sdk.framework.page;

import android.view.View;

import com.baidu.searchbox.ui.BdActionBar;

public class ActionBarDoubleClickListener implements BdActionBar.OnDoubleClickListener {
    private final Runnable callback;

    public ActionBarDoubleClickListener(ActionBarHelper helper, Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onDoubleClick(View v) {
        callback.run();
    }
}
