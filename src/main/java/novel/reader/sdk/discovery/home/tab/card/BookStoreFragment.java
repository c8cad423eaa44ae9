/*
 * Builds a tab host with one tab and one WebView page for each BookStoreCategory, in ordinal
 * order. Each page loads the book_store card URL with the category name appended. A category's tab
 * index equals its ordinal, which indexOf returns and BookStoreCategoryRunnable relies on.
 */
package novel.reader.sdk.discovery.home.tab.card;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import app.app.novel.detail.impl.detail.PagerTab;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

import java.util.ArrayList;
import java.util.List;

import support.app.fragment.core.BaseFragment;

public class BookStoreFragment extends BaseFragment {
    public BdPagerTabHost pagerTabHost;

    public static int indexOf(BookStoreCategory category) {
        return category.ordinal();
    }

    @Override
    public View createView(Context c) {
        String url = null;
        // If several cards share the book_store key, the last one wins. With none, url stays null
        // and each page URL begins with the text null.
        for (CardInfo card : CardManager.getInstance().cards) {
            if ("book_store".equals(card.key)) {
                url = card.url;
            }
        }
        pagerTabHost = new BdPagerTabHost(c);
        List<View> pages = new ArrayList<>();
        for (BookStoreCategory category : BookStoreCategory.values()) {
            pagerTabHost.addTab(new PagerTab(category.ordinal(), category.name(), c));
            WebView page = new WebView(c);
            page.loadUrl(NovelHomeActivity.appendDataParam(url + "&category=" + category.name()));
            pages.add(page);
        }
        // The context must be a NovelHomeActivity or the cast throws; its pending tab picks the
        // tab shown first.
        pagerTabHost.setAdapter(new NovelHomeActivity.IntroducePagerAdapter(pages), ((NovelHomeActivity) c).getPendingTab());
        return pagerTabHost;
    }
}
