// Stand-in for the host app's string helpers (null-safe, parse failures give 0 / false).
package com.yy.base.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.Locale;

public class StringUtils {
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean safeParseBoolean(String s) {
        return Boolean.parseBoolean(s == null ? null : s.trim());
    }

    public static int safeParseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int parseInt(String s) {
        return safeParseInt(s);
    }

    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String format(String fmt, Object... args) {
        return String.format(fmt, args);
    }

    public static String formatWitUSLocal(String fmt, Object... args) {
        return String.format(Locale.US, fmt, args);
    }

    /** The string resource read as HTML. */
    public static Spanned getHtmlText(int resId) {
        return Html.fromHtml(ResourceUtils.getString(resId), Html.FROM_HTML_MODE_LEGACY);
    }
}
