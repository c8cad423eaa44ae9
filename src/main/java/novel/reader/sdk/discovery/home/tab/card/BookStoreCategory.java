/*
 * Three book store tabs; each one's ordinal is used as its tab index.
 */
package novel.reader.sdk.discovery.home.tab.card;

public enum BookStoreCategory {
    RECOMMEND,
    MALE,
    FEMALE
}
