// Stand-in for the host app's remote config: config objects built from host data "config" (keyed by BssCode name).
package com.yy.appbase.unifyconfig

import com.yy.appbase.unifyconfig.config.BaseConfig
import com.yy.standin.HostData

object UnifyConfig {
    /** The config of that code, or null when the host sent none. */
    fun getConfigData(code: BssCode): BaseConfig? =
        HostData.obj("config").get(code.name)?.let { HostData.GSON.fromJson(it, code.configClass) }
}
