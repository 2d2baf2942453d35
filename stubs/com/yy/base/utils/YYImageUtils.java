// Stand-in for the host app's image-url helper: suffixes that ask the image server for a thumbnail.
package com.yy.base.utils;

public class YYImageUtils {
    private static final int THUMB_SMALL = 100;

    public static String getThumbnailPostfix(int size) {
        return "?thumb=" + size + "x" + size;
    }

    public static String getThumbSmall() {
        return getThumbnailPostfix(THUMB_SMALL);
    }
}
