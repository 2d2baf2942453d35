// Stand-in for the host app's room-follow service: asks whether I follow rooms.
package com.yy.hiyo.channel.cbase.roomfollow;

import java.util.List;

public interface IRoomFollowService {
    void reqRoomFollowStatus(List<String> cids);
}
