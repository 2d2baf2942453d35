/*
 * Counts how often the hot room recommendation was shown today, stored in SettingFlags as a day
 * stamp plus a count. A read on another day yields 0, so the first add of a new day stores 1.
 */
package com.yy.im.utils

import com.yy.base.utils.SettingFlags
import java.util.Calendar

/**
 * 热门房间推荐的当天展示次数（跨天从 0 重新计）
 */
object HotRecommendConfigUtil {
    private const val KEY_DAY = "key_im_hot_recommend_show_day"
    private const val KEY_COUNT = "key_im_hot_recommend_show_count"

    /**
     * Day of year never exceeds 366, so each day gets its own stamp: day 45 of year Y gives
     * Y*1000+45.
     */
    private fun today(): Int = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }

    @JvmStatic
    fun getTodayShowCount(): Int =
        if (SettingFlags.getIntValue(KEY_DAY, 0) == today()) SettingFlags.getIntValue(KEY_COUNT, 0) else 0

    fun todayAddShowCount() {
        val count = getTodayShowCount() + 1
        SettingFlags.setIntValue(KEY_DAY, today())
        SettingFlags.setIntValue(KEY_COUNT, count)
    }
}
