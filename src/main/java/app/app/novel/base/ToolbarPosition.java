/*
 * Names the two places a toolbar can sit: top or bottom.
 */
package app.app.novel.base;

public enum ToolbarPosition {
    TOP,
    BOTTOM
}
