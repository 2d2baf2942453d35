// Stand-in for the host app's team-up game card data.
package com.yy.hiyo.channel.base.bean

class TeamUpGameInfoBean {
    var gid: String = ""
    var id: String = ""
    var nick: String? = null
    var rank: String? = null
}
