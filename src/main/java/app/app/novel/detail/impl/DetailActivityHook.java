/*
 * Constructing one registers the given activity in ActTaskRegistry; the object holds no state.
 */
package app.app.novel.detail.impl;

import android.app.Activity;

import app.app.novel.common.ui.base.ActTaskRegistry;

public class DetailActivityHook {

    public DetailActivityHook(Activity activity) {
        ActTaskRegistry.register(activity);
    }
}
