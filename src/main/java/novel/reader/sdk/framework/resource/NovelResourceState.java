/*
 * update writes one log line under the NovelResourceState tag, recording the force flag.
 */
package novel.reader.sdk.framework.resource;

import android.content.Context;

import novel.reader.sdk.discovery.home.NovelLog;

public class NovelResourceState {
    public static void update(Context context, boolean force) {
        NovelLog.log("NovelResourceState", "update " + force);
    }
}
