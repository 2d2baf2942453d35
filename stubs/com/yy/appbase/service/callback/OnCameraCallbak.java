// Stand-in for the host camera module's picture callback.
package com.yy.appbase.service.callback;

public interface OnCameraCallbak {
    /** The picked (and cropped) image file. */
    void onFinish(String path);
}
