// Stand-in for the host app's memory-recycling FrameLayout (a plain FrameLayout here).
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.widget.FrameLayout;

public class YYFrameLayout extends FrameLayout implements IRecycleView {
    public YYFrameLayout(Context context) {
        super(context);
    }
}
