/*
 * An eagerly created singleton that downloads an image URL on a worker task and decodes it. If
 * decoding succeeds, it sets the bitmap on the view and then runs the optional callback, both on
 * the main thread.
 */
package novel.reader.sdk.framework.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import novel.reader.sdk.common.thread.utils.NovelUtils;

public class ImageLoader {
    private static final ImageLoader sInstance = new ImageLoader();

    public static ImageLoader getInstance() {
        return sInstance;
    }

    public void getPreFetchBitmap(String url, ImageView view, Runnable onLoaded) {
        NovelUtils.runOnWorker(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for data it cannot decode; in that case nothing is
                // posted and onLoaded never runs.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> {
                        view.setImageBitmap(bitmap);
                        if (onLoaded != null) {
                            onLoaded.run();
                        }
                    });
                }
            } catch (Exception ignored) {
            }
        }, "image_loader", 1);
    }
}
