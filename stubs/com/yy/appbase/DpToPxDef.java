// Stand-in for the host app's pixel sizes of common dp values.
package com.yy.appbase;

import android.content.res.Resources;

public class DpToPxDef {
    public static final int RESOLUTION_20_DP = dp(20);
    public static final int RESOLUTION_30_DP = dp(30);

    private static int dp(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
