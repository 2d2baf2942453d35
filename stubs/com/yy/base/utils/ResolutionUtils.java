// Stand-in for the host app's screen-unit helper (works without an app context: system display metrics).
package com.yy.base.utils;

import android.content.res.Resources;

public class ResolutionUtils {
    public static int dip2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Px(int dp) {
        return dip2Px((float) dp);
    }
}
