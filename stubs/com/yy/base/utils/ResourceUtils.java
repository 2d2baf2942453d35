// Stand-in for the host app's resource helper: the application context's resources.
package com.yy.base.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.yy.base.env.RuntimeContext;

public class ResourceUtils {
    private static Resources res() {
        return RuntimeContext.sApplicationContext.getResources();
    }

    public static String getString(int resId) {
        return res().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return res().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(RuntimeContext.sApplicationContext, resId);
    }

    public static int getDimen(int resId) {
        return res().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(RuntimeContext.sApplicationContext, resId);
    }
}
