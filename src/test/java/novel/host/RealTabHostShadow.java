/*
 * Robolectric shadows for TabHost and TabSpec that add no methods, so the framework code runs on
 * ShadowViewGroup.
 */
package novel.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
