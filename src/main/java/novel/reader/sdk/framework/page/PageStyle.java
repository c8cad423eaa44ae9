/*
 * Value object with a status bar colour and a lightStatusBar flag.
 */
package novel.reader.sdk.framework.page;

public class PageStyle {
    public int statusBarColor;
    public boolean lightStatusBar;
}
