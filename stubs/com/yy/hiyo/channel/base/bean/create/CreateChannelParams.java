// Stand-in for the host app's channel-creation parameters.
package com.yy.hiyo.channel.base.bean.create;

public class CreateChannelParams {
    public enum From {
        my_channel_list
    }

    public final String name;
    public final From from;
    public int createFrom;

    private CreateChannelParams(String name, From from) {
        this.name = name;
        this.from = from;
    }

    public static CreateChannelParams obtain(String name, From from) {
        return new CreateChannelParams(name, from);
    }
}
