/*
 * Plain holder for a book's numeric id, owner uid and name.
 */
package novel.reader.sdk.host.model;

public class BookInfo {
    public long id;
    public String uid, name;
}
