// Stand-in for the SVGA player's view: no renderer, it keeps which animation it holds and whether it plays.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private String mSource;
    private boolean mAnimating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source) {
        mSource = source;
    }

    public String getSource() {
        return mSource;
    }

    public void startAnimation() {
        // Only flags playing given a source; draws nothing, unlike the library.
        mAnimating = mSource != null;
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    public void stopAnimation() {
        mAnimating = false;
    }
}
