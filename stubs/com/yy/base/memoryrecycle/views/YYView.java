// Stand-in for the host app's memory-recycling View (a plain View here).
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YYView extends View {
    public YYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
