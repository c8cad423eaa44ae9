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

    public void onMessage(final String action, final String data) {
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onMessage(action, data);
            }
        });
    }
}
