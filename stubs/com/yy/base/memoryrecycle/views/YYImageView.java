// Stand-in for the host app's memory-recycling ImageView (a plain ImageView here).
package com.yy.base.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YYImageView extends ImageView {
    public YYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
