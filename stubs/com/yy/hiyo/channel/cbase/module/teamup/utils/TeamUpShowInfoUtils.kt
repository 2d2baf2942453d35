// Stand-in for the host app's team-up card text helper.
package com.yy.hiyo.channel.cbase.module.teamup.utils

import android.view.View
import android.widget.TextView
import com.yy.hiyo.channel.base.bean.TeamUpGameInfoBean

object TeamUpShowInfoUtils {
    /** Fills the lines of the card in order and hides the views left over; scene 11 is the IM card. */
    fun fillTeamUpInfoTextView(scene: Int, bean: TeamUpGameInfoBean, views: List<TextView>) {
        val lines = listOf(if (bean.id.isEmpty()) null else "ID: ${bean.id}", bean.nick, bean.rank).filter { !it.isNullOrEmpty() }
        views.forEachIndexed { i, view ->
            view.text = lines.getOrNull(i)
            view.visibility = if (i < lines.size) View.VISIBLE else View.GONE
        }
    }
}
