// Stand-in for the host app's IM image uploader (answers a file:// url).
package com.yy.hiyo.im.base;

import android.graphics.BitmapFactory;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.io.FileNotFoundException;

public class ImImageUploader {
    public interface IImageUpload {
        void onImageReady(String path, int width, int height);

        void onImageUploadSuccess(String path, String url);

        void onUploadFail(String path, int errorCode, Exception exception);
    }

    public void uploader(String path, IImageUpload callback) {
        YYTaskExecutor.execute(() -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (path != null) {
                BitmapFactory.decodeFile(path, options);
            }
            if (options.outWidth <= 0) {
                callback.onUploadFail(path, -1, new FileNotFoundException("no image at " + path));
                return;
            }
            callback.onImageReady(path, options.outWidth, options.outHeight);
            callback.onImageUploadSuccess(path, "file://" + path);
        });
    }
}
