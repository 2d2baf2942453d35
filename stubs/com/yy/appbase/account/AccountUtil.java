// Stand-in for the host app's account holder: the logged-in user of host data "account" (set by AppServicesStandIns).
package com.yy.appbase.account;

public class AccountUtil {
    private static long sUid;
    private static boolean sShowZaloBind;

    public static long getUid() {
        return sUid;
    }

    public static void setUid(long uid) {
        sUid = uid;
    }

    /** Whether binding a Zalo account is offered to this user. */
    public static boolean isShowZaloBind() {
        return sShowZaloBind;
    }

    public static void setShowZaloBind(boolean show) {
        sShowZaloBind = show;
    }
}
