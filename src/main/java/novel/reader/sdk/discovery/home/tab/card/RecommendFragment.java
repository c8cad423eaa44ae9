/*
 * BookStoreFragment whose indexOf maps a RecommendCategory to its ordinal.
 */
package novel.reader.sdk.discovery.home.tab.card;

public class RecommendFragment extends BookStoreFragment {

    public static int indexOf(RecommendCategory category) {
        return category.ordinal();
    }
}
