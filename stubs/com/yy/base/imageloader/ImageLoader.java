// Stand-in for the host app's image loader: nothing is fetched; the view keeps the url and shows a placeholder colour.
package com.yy.base.imageloader;

import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.yy.appbase.R;
import com.yy.base.taskexecutor.YYTaskExecutor;

public class ImageLoader {
    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0);
    }

    /** Shows {@code defaultRes} (or a colour made from the url when 0) and keeps the url under R.id.image_loader_url. */
    public static void loadImage(ImageView view, String url, int defaultRes) {
        view.setTag(R.id.image_loader_url, url);
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        } else {
            int hash = url == null || url.isEmpty() ? 0 : url.hashCode();
            view.setImageDrawable(new ColorDrawable(0xFF808080 ^ (hash & 0x7F7F7F)));
        }
    }

    /** As loadImage; {@code onFinish} runs on the main thread once the (placeholder) load has ended. */
    public static void loadImage(ImageView view, String url, Runnable onFinish) {
        loadImage(view, url, 0);
        YYTaskExecutor.postToMainThread(onFinish);
    }

    public static void loadImage(ImageView view, int resId) {
        view.setTag(R.id.image_loader_url, null);
        view.setImageResource(resId);
    }

    public static void loadBlurImage(ImageView view, String url, int defaultRes) {
        loadImage(view, url, defaultRes);
    }
}
