/*
 * Callback that receives the new night mode state as a boolean.
 */
package novel.reader.sdk.framework.skin;

public interface NightModeChangeListener {
    void onNightModeChanged(boolean night);
}
