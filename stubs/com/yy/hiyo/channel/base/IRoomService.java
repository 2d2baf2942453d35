// Stand-in for the host app's room-entry service.
package com.yy.hiyo.channel.base;

public interface IRoomService {
    void enterRoom(EnterParam param);
}
