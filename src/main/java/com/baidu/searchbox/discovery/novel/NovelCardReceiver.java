/*
 * Reacts only to the novel follow-update broadcast. When the receiver was built with the detail
 * activity, it passes the intent on to update read info; otherwise it sets the home activity's
 * static shelf red-dot pending flag.
 */
package com.baidu.searchbox.discovery.novel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NovelCardReceiver extends BroadcastReceiver {
    public final Context context;

    public NovelCardReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (!"com.baidu.searchbox.discovery.novel.ACTION_NOVEL_FOLLOW_UPDATE".equals(intent.getAction())) {
            return;
        }
        // Uses the context given at construction, not the one passed to onReceive.
        if (context instanceof DiscoveryNovelDetailActivity) {
            ((DiscoveryNovelDetailActivity) context).updateReadInfo(intent);
        } else {
            NovelHomeActivity.sShelfRedDotPending = true;
        }
    }
}
