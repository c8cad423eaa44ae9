/*
 * Moves every entry from files/novel into files/novel_books by renaming, creating the target
 * folder first.
 */
package novel.reader.sdk.discovery.home;

import android.app.Activity;

import java.io.File;

public class MoveFileTask implements Runnable {
    public final File from;
    public final File to;

    public MoveFileTask(Activity activity) {
        from = new File(activity.getFilesDir(), "novel");
        to = new File(activity.getFilesDir(), "novel_books");
    }

    @Override
    public void run() {
        File[] files = from.listFiles();
        // A missing or unreadable source folder gives null, so nothing is created or moved.
        if (files == null) {
            return;
        }
        to.mkdirs();
        for (File file : files) {
            file.renameTo(new File(to, file.getName()));
        }
    }
}
