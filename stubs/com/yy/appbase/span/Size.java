// Stand-in for the host app's span image size (px).
package com.yy.appbase.span;

public class Size {
    final int width;
    final int height;

    private Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static Size of(int width, int height) {
        return new Size(width, height);
    }
}
