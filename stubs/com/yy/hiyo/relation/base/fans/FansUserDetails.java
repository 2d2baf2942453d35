// Stand-in for the host app's fans/follow list entry.
package com.yy.hiyo.relation.base.fans;

import com.yy.appbase.kvo.UserInfoKS;

public class FansUserDetails {
    public UserInfoKS userInfoKS;
    public FansChannelInfo channelInfo;
    public boolean isNew;
    public int userFrom;
    /** When the relation started (ms). */
    public long time;
}
