/*
 * Reads the night_mode setting on every call; returns false when it was never set.
 */
package novel.reader.sdk.theme.night;

import novel.reader.sdk.host.NovelHost;

public class NightModeHelper {
    public static boolean isNightMode() {
        return NovelHost.getSettings().getBoolean("night_mode", false);
    }
}
