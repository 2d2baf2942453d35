// Stand-in for the host app's online state of a user (field names match host-data "users").
package com.yy.appbase.data;

public class UserOnlineDBBean {
    private long uid;
    private boolean online;
    private boolean inRoom;
    private String channelId;
    /** Plugin of the room the user is in: "radio_video", "multivideo", "radio", a game id... */
    private String channelPlugin;

    public boolean isOnline() { return online; }
    public boolean isInRoom() { return inRoom; }
    public String getChannelId() { return channelId; }
    public String getChannelPlugin() { return channelPlugin; }
}
