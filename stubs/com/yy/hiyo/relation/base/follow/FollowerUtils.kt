// Stand-in for the host app's follow helpers: the report path of a follow entry.
package com.yy.hiyo.relation.base.follow

object FollowerUtils {
    /** Enter type "19" becomes path "im_19". */
    fun enterType2ePath(enterType: String): String = "im_$enterType"
}
