// Stand-in for the host app's new-fans tracker of one user.
package com.yy.hiyo.relation.base.friend;

public interface NewFansHandler {
    NewFansData getNewFansAndFriend();

    void clearFans();
}
