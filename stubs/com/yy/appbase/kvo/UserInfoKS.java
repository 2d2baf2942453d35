// Stand-in for the host app's observable user profile (filled from host data by UserInfoServiceStandIn).
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

public class UserInfoKS extends KvoSource {
    public long uid;
    public String nick;
    public String avatar;
    public int sex;
    /** yyyy-MM-dd */
    public String birthday;
    /** 1 = the user hides the location. */
    public long hideLocation;
    public String lastLoginLocation;
    /** True once the profile is loaded; its Kvo event fires after every load that changed the profile. */
    public boolean finishAll;

    public UserInfoKS(long uid) {
        this.uid = uid;
    }
}
