/*
 * Forwards an action and a data string to a listener on the host activity's UI thread, so a caller
 * on any thread, such as the JavaScript bridge, reaches the listener on the main thread.
 */
package app.app.novel.lib.book;

import android.app.Activity;

import app.app.novel.detail.impl.DataChannelListener;

public class DataChannel {

    private final DataChannelListener listener;
    private final Activity host;

    public DataChannel(DataChannelListener listener, Activity host) {
        this.listener = listener;
        this.host = host;
    }

    public void onMessage(String action, String data) {
        host.runOnUiThread(() -> listener.onMessage(action, data));
    }
}
