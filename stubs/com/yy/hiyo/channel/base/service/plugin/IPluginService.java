// Stand-in for the host app's plugin service of one channel.
package com.yy.hiyo.channel.base.service.plugin;

import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;

public interface IPluginService {
    ChannelPluginData getCurPluginData();
}
