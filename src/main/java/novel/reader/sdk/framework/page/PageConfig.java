/*
 * Holds a light and a dark PageStyle, each set through its own setter and null until then.
 */
package novel.reader.sdk.framework.page;

import android.app.Activity;

public class PageConfig {
    public PageStyle lightStyle;
    public PageStyle darkStyle;

    public PageConfig(Activity activity) {
    }

    public void setLightStyle(PageStyle style) {
        lightStyle = style;
    }

    public void setDarkStyle(PageStyle style) {
        darkStyle = style;
    }
}
