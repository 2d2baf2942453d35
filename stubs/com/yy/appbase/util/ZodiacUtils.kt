// Stand-in for the host app's zodiac sign icons.
package com.yy.appbase.util

import com.yy.appbase.R

object ZodiacUtils {
    /** Signs by the month they start in, and their first day in that month. */
    private val ICONS = intArrayOf(
        R.drawable.icon_zodiac_aquarius, R.drawable.icon_zodiac_pisces, R.drawable.icon_zodiac_aries,
        R.drawable.icon_zodiac_taurus, R.drawable.icon_zodiac_gemini, R.drawable.icon_zodiac_cancer,
        R.drawable.icon_zodiac_leo, R.drawable.icon_zodiac_virgo, R.drawable.icon_zodiac_libra,
        R.drawable.icon_zodiac_scorpio, R.drawable.icon_zodiac_sagittarius, R.drawable.icon_zodiac_capricorn
    )
    private val FIRST_DAYS = intArrayOf(20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22)

    /** Icon of the sign of a yyyy-MM-dd birthday, 0 when it cannot be read. */
    fun getZodiacIcon(birthday: String?): Int {
        val parts = birthday?.split("-") ?: return 0
        val month = parts.getOrNull(1)?.toIntOrNull() ?: return 0
        val day = parts.getOrNull(2)?.toIntOrNull() ?: return 0
        if (month !in 1..12) return 0
        return if (day >= FIRST_DAYS[month - 1]) ICONS[month - 1] else ICONS[(month + 10) % 12]
    }
}
