// Stand-in for the host app's role data of me in a channel.
package com.yy.hiyo.channel.base.bean;

public class ChannelRoleData {
    /** 1 normal, 2 muted. */
    public int msgReceiveMode = 1;
    /** 15 owner. */
    public int roleType;
}
