// Stand-in for the host app's link-safety config.
package com.yy.appbase.unifyconfig.config

import android.net.Uri
import com.yy.appbase.unifyconfig.BssCode
import com.yy.appbase.unifyconfig.UnifyConfig

class HyperLinkConfig : BaseConfig() {
    val showLabel = false
    /** Link level -> page that explains that level. */
    val tipUrls: Map<String, String>? = null

    companion object {
        private fun config() = UnifyConfig.getConfigData(BssCode.HYPER_LINK) as? HyperLinkConfig

        /** The explaining page for this link, empty or null when not configured. */
        fun getTipUrl(link: String, level: Int): String? {
            val page = config()?.tipUrls?.get(level.toString())
            if (page.isNullOrEmpty()) return page
            return page + (if ('?' in page) "&" else "?") + "url=" + Uri.encode(link)
        }

        fun needShowLabel(): Boolean = config()?.showLabel == true
    }
}
