/*
 * Restricts BookStoreCategoryRunnable to a RecommendFragment and a RecommendCategory, selecting
 * the tab at that category's ordinal.
 */
package novel.reader.sdk.discovery.home.tab.card;

public class RecommendCategoryRunnable extends BookStoreCategoryRunnable {

    public RecommendCategoryRunnable(RecommendFragment fragment, RecommendCategory category) {
        super(fragment, category);
    }
}
