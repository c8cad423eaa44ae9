/*
 * Minimal fragment base whose subclasses build their view from a context.
 */
package support.app.fragment.core;

import android.content.Context;
import android.view.View;

public abstract class BaseFragment {
    public abstract View createView(Context c);
}
