// Stand-in for the host app's single-toast helper: a new toast replaces the one still showing.
package com.yy.base.utils;

import android.content.Context;
import android.widget.Toast;

public class SingleToastUtil {
    private static Toast sToast;

    public static void showToast(Context context, String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
