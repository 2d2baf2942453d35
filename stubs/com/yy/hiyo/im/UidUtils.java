// Stand-in for the host app's uid helpers: official and system accounts.
package com.yy.hiyo.im;

public class UidUtils {
    /** Official accounts 10 and 14, recharge account 13. */
    public static boolean isSpecialUid(long uid) {
        return uid == 10 || uid == 13 || uid == 14;
    }
}
