// Stand-in for the host app's entry of a channel I joined.
package com.yy.hiyo.channel.base.bean;

import com.google.gson.annotations.SerializedName;
import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;

public class MyJoinChannelItem {
    public String cid;
    public long ownerUid;
    public String name;
    public String channelAvatar;
    @SerializedName("plugin")
    public ChannelPluginData mPluginData;
    @SerializedName("role")
    public ChannelRoleData myRoleData;
    public long unreadMsgNum;
    public long lastestUnReadMsgTs;
    public long lastReadMsgTime;
    public int version;
    public String source;
    public String indieGameId;
    public String indieGameName;
    private String lastMsgTips;

    public CharSequence getLastMsgTips() {
        return lastMsgTips;
    }
}
