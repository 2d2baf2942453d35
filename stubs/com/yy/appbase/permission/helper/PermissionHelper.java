// Stand-in for the host app's runtime permission helper.
package com.yy.appbase.permission.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {
    private static final int REQUEST_LOCATION = 0x10c;

    public interface IPermissionListener {
        void onPermissionGranted();
    }

    /** Asks for location when missing (unless onlyCheck); tells listener at once when it is granted already. */
    public static void requestLocationPermission(Activity activity, IPermissionListener listener, boolean onlyCheck) {
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
        } else if (!onlyCheck) {
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        }
    }
}
