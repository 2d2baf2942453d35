// Stand-in for the host app's channel center service.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.im.base.ChannelNoticeMessage;

import java.util.List;

public interface IChannelCenterService {
    IChannel getChannel(String channelId);

    List<MyJoinChannelItem> getMyJoinedChannels();

    ChannelNoticeMessage getChannelNotice();
}
