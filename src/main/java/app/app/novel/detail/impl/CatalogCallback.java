/*
 * Receives catalog results for the detail activity: on success it stores the chapters, marks a
 * load pending and signals UI_MSG_DIR_RES; on failure it signals UI_MSG_DIR_ERROR.
 */
package app.app.novel.detail.impl;

import android.os.Handler;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import java.util.List;

import app.app.novel.data.model.ChapterItem;

public class CatalogCallback implements DataServiceCallbackImpl.Callback {
    private final DiscoveryNovelDetailActivity activity;

    public CatalogCallback(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCatalog(List<ChapterItem> chapters) {
        // The list and pending flag are set before the message is sent, so the handler finds them
        // in place when it runs.
        DiscoveryNovelDetailActivity.setChapterList(activity, chapters);
        DiscoveryNovelDetailActivity.setPendingLoad(activity, true);
        send(DiscoveryNovelDetailActivity.UI_MSG_DIR_RES);
    }

    @Override
    public void onError() {
        send(DiscoveryNovelDetailActivity.UI_MSG_DIR_ERROR);
    }

    private void send(int what) {
        Handler handler = DiscoveryNovelDetailActivity.getUiHandler(activity);
        // With no UI handler the signal is dropped, though a successful list has already been
        // stored.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }
}
