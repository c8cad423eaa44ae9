/*
 * Five recommend tabs; RecommendFragment.indexOf maps each one to its ordinal.
 */
package novel.reader.sdk.discovery.home.tab.card;

public enum RecommendCategory {
    RECOMMEND,
    MALE,
    FEMALE,
    RANK,
    SORT
}
