/*
 * When run, recursively deletes the novel_temp folder under the activity's cache directory,
 * contents first.
 */
package novel.reader.sdk.discovery.home;

import android.app.Activity;

import java.io.File;

public class DeleteFileTask implements Runnable {
    public final File dir;

    public DeleteFileTask(Activity activity) {
        dir = new File(activity.getCacheDir(), "novel_temp");
    }

    @Override
    public void run() {
        delete(dir);
    }

    public static void delete(File file) {
        // listFiles returns null for plain files and unreadable folders, so recursion stops there
        // and only that entry itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
