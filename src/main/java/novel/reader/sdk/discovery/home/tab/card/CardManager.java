/*
 * A singleton, created on first use, that keeps the home cards and the fragments built for them,
 * plus tabMode and currentIndex.
 */
package novel.reader.sdk.discovery.home.tab.card;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.ArrayList;
import java.util.List;

import support.app.fragment.core.BaseFragment;

public class CardManager {
    public static CardManager sInstance;
    public List<CardInfo> cards = new ArrayList<>();
    public List<BaseFragment> fragments = new ArrayList<>();
    public int tabMode;
    public int currentIndex;

    public static CardManager getInstance() {
        if (sInstance == null) {
            sInstance = new CardManager();
        }
        return sInstance;
    }

    public void addCard(CardInfo card) {
        cards.add(card);
    }

    public BaseFragment createFragment(CardInfo card) {
        // Type na gives a NovelBookShelfTab; any other type, including null, gives a
        // BookStoreFragment. Each new fragment is appended to fragments.
        BaseFragment fragment = "na".equals(card.type) ? new NovelBookShelfTab() : new BookStoreFragment();
        fragments.add(fragment);
        return fragment;
    }

    public CardInfo getCurrentCard() {
        // An index past the end gives null; for example, with 2 cards an index of 2 returns null.
        return currentIndex < cards.size() ? cards.get(currentIndex) : null;
    }
}
