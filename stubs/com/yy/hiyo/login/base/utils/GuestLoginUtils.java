// Stand-in for the host app's guest-login helper (host data "guest").
package com.yy.hiyo.login.base.utils;

import com.yy.base.logger.MLog;
import com.yy.standin.HostData;

public class GuestLoginUtils {
    /** True (and the login guide shown) when the user is a guest. */
    public static boolean checkAndShowGuide(int from) {
        boolean guest = Boolean.TRUE.equals(HostData.get("guest", Boolean.class));
        if (guest) {
            MLog.info("GuestLoginUtils", "login guide shown, from %d", from);
        }
        return guest;
    }
}
