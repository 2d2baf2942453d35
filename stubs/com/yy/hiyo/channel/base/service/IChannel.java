// Stand-in for the host app's handle of one channel.
package com.yy.hiyo.channel.base.service;

import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.service.plugin.IPluginService;

public interface IChannel {
    IPluginService getPluginService();

    /** The parameters the channel was entered with, null when not entered. */
    EnterParam getEnterParam();

    IMsgService getMsgService();
}
