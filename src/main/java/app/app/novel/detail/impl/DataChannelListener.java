/*
 * Rebroadcasts each channel message as an intent with the given action, limited to this app's
 * package, with the payload in the "data" extra.
 */
package app.app.novel.detail.impl;

import android.content.Context;
import android.content.Intent;

public class DataChannelListener {

    private final Context context;

    public DataChannelListener(Context context) {
        this.context = context;
    }

    public void onMessage(String action, String data) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtra("data", data));
    }
}
