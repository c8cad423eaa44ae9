/*
 * Extends the SDK runtime with one process-wide NovelWebManager, created when the class loads.
 */
package app.app.novel.lib.runtime;

public class NovelRuntime extends novel.reader.sdk.framework.runtime.NovelRuntime {

    private static final NovelWebManager sWebManager = new NovelWebManager();

    public static NovelWebManager getWebManager() {
        return sWebManager;
    }
}
