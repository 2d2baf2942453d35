// Stand-in for the host app's channel-creation parameters.
package com.yy.hiyo.channel.base.bean.create;

public class CreateChannelParams {
    public enum From {
        my_channel_list
    }

    public int createFrom;

    public static CreateChannelParams obtain(String name, From from) {
        return new CreateChannelParams();
    }
}
