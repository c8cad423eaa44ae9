/*
 * Receives command JSON and only logs it under the NovelCommand tag; getInstance returns a new
 * executor on every call.
 */
package novel.reader.sdk.discovery.home;

import android.content.Context;

public class CommandExecutor {
    public static CommandExecutor getInstance(Context context) {
        return new CommandExecutor();
    }

    public void execute(String json) {
        NovelLog.log("NovelCommand", json);
    }
}
