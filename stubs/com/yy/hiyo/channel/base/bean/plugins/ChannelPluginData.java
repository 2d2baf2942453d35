// Stand-in for the host app's data of a channel's current plugin.
package com.yy.hiyo.channel.base.bean.plugins;

public class ChannelPluginData {
    private String pluginId;
    public int mode;

    public String getPluginId() {
        return pluginId;
    }
}
