// Stand-in for the host app's IM helpers: the session id of two users.
package com.yy.hiyo.im;

public class Utils {
    /** The same id for (a, b) and (b, a): smaller uid first. */
    public static String getSessionId(long uid, long otherUid) {
        return Math.min(uid, otherUid) + "_" + Math.max(uid, otherUid);
    }
}
