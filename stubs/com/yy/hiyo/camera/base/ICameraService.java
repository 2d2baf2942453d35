// Stand-in for the host app's camera and gallery service.
package com.yy.hiyo.camera.base;

import com.yy.appbase.service.callback.OnCameraCallbak;

public interface ICameraService {
    void chooseFromGallery(String from, int type, int maxCount, OnCameraCallbak callback);
}
