/*
 * Routes calls from page JavaScript to named DataChannels. register maps a name to a channel and
 * replaces any earlier channel with that name. dispatch looks the name up and forwards the action
 * and data, dropping messages for unregistered names.
 */
package app.app.novel.jsbridge;

import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import app.app.novel.lib.book.DataChannel;

public class JsBridgeDispatcher {

    private final Map<String, DataChannel> channels = new HashMap<>();

    public void register(String name, DataChannel channel) {
        channels.put(name, channel);
    }

    @JavascriptInterface
    public void dispatch(String name, String action, String data) {
        DataChannel channel = channels.get(name);
        if (channel != null) {
            channel.onMessage(action, data);
        }
    }
}
