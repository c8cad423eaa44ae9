/*
 * Static shortcut that sets the default enter, exit and back-navigation animations on
 * PageTransition.
 */
package app.app.novel.lib.base;

import novel.reader.sdk.framework.page.PageTransition;

public class TransitionHelper {

    public static void setPendingAnims(int enter, int exit, int backEnter, int backExit) {
        PageTransition.setDefault(enter, exit, backEnter, backExit);
    }
}
