// Stand-in for the host app's dynamic-resource loader (no download).
package com.yy.hiyo.dyres.api

import com.opensource.svgaplayer.SVGAImageView
import com.yy.framework.core.ui.svga.SvgaLoader
import com.yy.hiyo.dyres.inner.DResource

object DyResLoader {
    fun loadSvga(view: SVGAImageView, res: DResource, autoPlay: Boolean) {
        SvgaLoader.load(view, res.name, autoPlay)
    }
}
