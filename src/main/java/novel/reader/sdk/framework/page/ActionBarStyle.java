/*
 * Holds the Mode enum, whose only value is HOVER.
 */
package novel.reader.sdk.framework.page;

public class ActionBarStyle {
    public enum Mode {
        HOVER
    }
}
