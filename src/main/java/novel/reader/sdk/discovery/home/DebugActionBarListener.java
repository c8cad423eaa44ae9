/*
 * Runnable that logs the home activity's current tab and the static sFromAction value under the
 * NovelHome tag.
 */
package novel.reader.sdk.discovery.home;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class DebugActionBarListener implements Runnable {
    final NovelHomeActivity activity;

    public DebugActionBarListener(NovelHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NovelLog.log("NovelHome", "tab=" + activity.getCurrentTab() + ", fromaction=" + NovelHomeActivity.sFromAction);
    }
}
