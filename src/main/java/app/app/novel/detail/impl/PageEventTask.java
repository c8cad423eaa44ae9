/*
 * Runnable that builds a JSON object holding action and ext and passes its text to a page-side
 * pageEvent function through evaluateJs.
 */
package app.app.novel.detail.impl;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PageEventTask implements Runnable {

    private final DiscoveryNovelDetailActivity activity;
    private final String ext;
    private final String action;

    public PageEventTask(DiscoveryNovelDetailActivity activity, String ext, String action) {
        this.activity = activity;
        this.ext = ext;
        this.action = action;
    }

    @Override
    public void run() {
        JSONObject event = new JSONObject();
        try {
            event.put("action", action);
            // A null ext or action drops that key instead of storing null, since JSONObject.put
            // with a null value removes the key.
            event.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.evaluateJs("Bdbox.android.novel.pageEvent('" + event + "')");
    }
}
