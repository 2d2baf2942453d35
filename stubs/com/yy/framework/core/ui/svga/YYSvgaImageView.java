// Stand-in for the host framework's SVGA view (the plain SVGAImageView stand-in).
package com.yy.framework.core.ui.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

public class YYSvgaImageView extends SVGAImageView {
    public YYSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
