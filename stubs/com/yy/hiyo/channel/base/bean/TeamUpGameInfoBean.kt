// Stand-in for the host app's team-up game card data.
package com.yy.hiyo.channel.base.bean

class TeamUpGameInfoBean {
    val gid: String = ""
    val id: String = ""
    val nick: String? = null
    val rank: String? = null
}
