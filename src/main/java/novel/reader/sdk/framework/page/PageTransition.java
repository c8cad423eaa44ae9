/*
 * setDefault replaces backAnims with a new two-element array holding backEnter and then backExit.
 */
package novel.reader.sdk.framework.page;

public class PageTransition {
    public static int[] backAnims = new int[2];

    public static void setDefault(int enter, int exit, int backEnter, int backExit) {
        backAnims = new int[]{backEnter, backExit};
    }
}
