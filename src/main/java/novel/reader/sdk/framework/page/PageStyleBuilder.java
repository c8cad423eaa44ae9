/*
 * Mutable fields set by the caller; build copies statusBarColor and lightStatusBar into a new
 * PageStyle.
 */
package novel.reader.sdk.framework.page;

public class PageStyleBuilder {
    public int statusBarColor;
    public boolean hideNavigation;
    public boolean lightNavigation;
    public boolean lightStatusBar;

    public PageStyle build() {
        PageStyle style = new PageStyle();
        style.statusBarColor = statusBarColor;
        style.lightStatusBar = lightStatusBar;
        return style;
    }
}
