/*
 * Host hooks: each instance gets a new FileOpenHandlerImpl, and isSyncEnabled reads sync_enabled
 * from the novel settings on every call, returning true when it was never set.
 */
package novel.reader.sdk.framework.runtime;

import novel.reader.sdk.discovery.home.FileOpenHandler;
import novel.reader.sdk.host.NovelHost;
import novel.reader.sdk.theme.bridge.FileOpenHandlerImpl;

public class NovelHostContext {
    public FileOpenHandler fileOpenHandler = new FileOpenHandlerImpl();

    public boolean isSyncEnabled() {
        return NovelHost.getSettings().getBoolean("sync_enabled", true);
    }
}
