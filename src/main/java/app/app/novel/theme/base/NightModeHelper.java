/*
 * Subclasses the reader SDK's NightModeHelper in this package without adding or overriding any
 * member.
 */
package app.app.novel.theme.base;

public class NightModeHelper extends novel.reader.sdk.theme.night.NightModeHelper {
}
