// Stand-in for the host app's friend service: new-fans counts per user.
package com.yy.hiyo.relation.base.friend;

public interface IFriendServices {
    NewFansHandler getNewFansFriendHandler(long uid);
}
