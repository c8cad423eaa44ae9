/*
 * Switches a fragment's tab host to the tab at the category's ordinal. run needs the fragment's
 * createView to have already set pagerTabHost.
 */
package novel.reader.sdk.discovery.home.tab.card;

public class BookStoreCategoryRunnable implements Runnable {
    final BookStoreFragment fragment;
    final Enum<?> category;

    public BookStoreCategoryRunnable(BookStoreFragment fragment, Enum<?> category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void run() {
        fragment.pagerTabHost.setCurrentTab(category.ordinal());
    }
}
