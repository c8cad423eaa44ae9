/*
 * Thin subclass that passes an activity and its BdActionBar to ActionBarHelper and adds no
 * behavior.
 */
package app.app.novel.lib.base;

import android.app.Activity;

import com.baidu.searchbox.ui.BdActionBar;

import novel.reader.sdk.framework.page.ActionBarHelper;

public class ActionBarHolder extends ActionBarHelper {

    public ActionBarHolder(Activity activity, BdActionBar actionBar) {
        super(activity, actionBar);
    }
}
