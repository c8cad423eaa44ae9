/*
 * Holds a single integer count.
 */
package novel.reader.sdk.host.model;

public class ShelfUpdateInfo {
    public int count;
}
