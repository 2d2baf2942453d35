/*
 * Holds one joined-channel item in a final field, so the session row always reads the same item.
 */
package com.yy.im.model;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;

/**
 * 已加入频道的一行，作为 ChannelEntranceSession 的 lastMessage
 */
public class ChannelEntranceMsg {
    private final MyJoinChannelItem mMyJoinChannelItem;

    public ChannelEntranceMsg(MyJoinChannelItem item) {
        mMyJoinChannelItem = item;
    }

    public MyJoinChannelItem getMyJoinChannelItem() {
        return mMyJoinChannelItem;
    }
}
