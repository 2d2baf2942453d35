// Stand-in for the host app's pixel sizes of common dp values.
package com.yy.appbase;

import com.yy.base.utils.ResolutionUtils;

public class DpToPxDef {
    public static final int RESOLUTION_20_DP = ResolutionUtils.dip2Px(20);
    public static final int RESOLUTION_30_DP = ResolutionUtils.dip2Px(30);
}
