// Stand-in for the host app's span image margins (px).
package com.yy.appbase.span;

public class MarginInfo {
    int right;

    public static MarginInfo of() {
        return new MarginInfo();
    }

    public MarginInfo right(int px) {
        right = px;
        return this;
    }
}
