/*
 * Robolectric tests that build the novel home screen and the book detail screen through
 * TestSupport.open, which runs each activity up to resumed. They then check the title bar, the tab
 * state and the URL that the detail page's web view loaded.
 */
package com.baidu.searchbox.discovery.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.baidu.searchbox.ui.BdActionBar;
import com.example.novelaarmerge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeStartsOnTheShelf() {
        NovelHomeActivity home = TestSupport.open(NovelHomeActivity.class,
                new android.content.Intent().putExtra("key_novel_from_params", "0_0"));
        BdActionBar bar = (BdActionBar) home.findViewById(R.id.common_title_bar);
        assertEquals("\u4e66\u67b6", bar.titleView.getText().toString());
        assertEquals("shelf", home.getCurrentTab());
        assertEquals(2, home.tabManager.getTabHost().getTabWidget().getTabCount());
        assertTrue(NovelHomeActivity.sResumed);
    }

    @Test
    public void detailLoadsTheRequestedPage() {
        DiscoveryNovelDetailActivity detail = TestSupport.open(DiscoveryNovelDetailActivity.class,
                TestSupport.detailIntent("http://127.0.0.1/book?x=1").putExtra("key_need_params", false));
        assertEquals("http://127.0.0.1/book?x=1",
                shadowOf(detail.browserWrapper.getLightBrowserWebView()).getLastLoadedUrl());
    }
}
