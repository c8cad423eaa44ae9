/*
 * Holds a single ViewGroup in a public field, null until something assigns it.
 */
package app.app.novel.common.support.app;

import android.view.ViewGroup;

public class ContainerHolder {

    public ViewGroup container;
}
