// Stand-in for the host app's font helper: machine fonts stand in for the app's own.
package com.yy.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {
    public enum FontType {
        HagoTitle, ROBOTO_MEDIUM
    }

    public static Typeface getTypeFace(FontType type) {
        return type == FontType.HagoTitle ? Typeface.DEFAULT_BOLD : Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static void setFontType(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
