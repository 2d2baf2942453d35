// Stand-in for the host app's memory-recycling RelativeLayout (a plain RelativeLayout here).
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class YYRelativeLayout extends RelativeLayout {
    public YYRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
