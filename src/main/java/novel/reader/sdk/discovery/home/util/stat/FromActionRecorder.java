/*
 * Passes the given from-action straight to NovelStatContext.setFromAction.
 */
package novel.reader.sdk.discovery.home.util.stat;

import app.app.novel.detail.impl.common.model.NovelStatContext;

public class FromActionRecorder {
    public static void record(String fromAction) {
        NovelStatContext.setFromAction(fromAction);
    }
}
