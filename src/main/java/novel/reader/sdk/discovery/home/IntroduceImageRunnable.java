/*
 * Runnable that makes an intro image dismiss itself on tap. The tap removes the image's outermost
 * ancestor below the window's decor view and saves introduce_shown=true in settings.
 */
package novel.reader.sdk.discovery.home;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import novel.reader.sdk.host.NovelHost;

public class IntroduceImageRunnable implements Runnable {
    public final NovelHomeActivity activity;
    public final NovelContainerImageView image;

    public IntroduceImageRunnable(NovelHomeActivity activity, NovelContainerImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void run() {
        image.setOnClickListener(v -> {
            View decor = activity.getWindow().getDecorView();
            View overlay = v;
            ViewParent parent = v.getParent();
            // Climbs parents until it reaches decor, so overlay ends as the decor's direct child
            // that contains the image. For example, an image inside a frame added to decor removes
            // that whole frame.
            while (parent instanceof View && parent != decor) {
                overlay = (View) parent;
                parent = parent.getParent();
            }
            // If the walk never reached decor, nothing is removed, but the shown flag is still
            // saved.
            if (parent == decor) {
                ((ViewGroup) decor).removeView(overlay);
            }
            NovelHost.getSettings().edit().putBoolean("introduce_shown", true).apply();
        });
    }
}
