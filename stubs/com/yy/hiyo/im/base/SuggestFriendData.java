// Stand-in for the host app's suggested-friend entry.
package com.yy.hiyo.im.base;

public class SuggestFriendData {
    public long uid;
    public String nick;
    public String avatar;
}
