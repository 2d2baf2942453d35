// Stand-in for the host app's room-follow service: whether I follow each room.
package com.yy.hiyo.channel.cbase.roomfollow;

import java.util.List;

public interface IRoomFollowService {
    void reqRoomFollowStatus(List<String> cids);

    boolean isRoomFollowed(String cid);
}
