// Stand-in for the host app's colour helper.
package com.yy.base.utils;

import android.graphics.Color;

public class ColorUtils {
    /** "#RRGGBB" / "#AARRGGBB" to a colour int; a bad or empty string gives 0 (transparent). */
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
