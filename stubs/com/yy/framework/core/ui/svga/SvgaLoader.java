// Stand-in for the host framework's SVGA loader: nothing is decoded; the view takes the asset name and plays if asked.
package com.yy.framework.core.ui.svga;

import com.opensource.svgaplayer.SVGAImageView;

public class SvgaLoader {
    public static void load(SVGAImageView view, String assetName, boolean autoPlay) {
        view.stopAnimation();
        view.setSource(assetName);
        if (autoPlay) {
            view.startAnimation();
        }
    }
}
