// Stand-in for the host app's system helper.
package com.yy.base.utils;

import android.content.pm.ApplicationInfo;

import com.yy.base.env.RuntimeContext;

public class SystemUtils {
    /** The environment-setting entry is shown in debuggable builds only. */
    public static boolean isShowEnvSetting() {
        return (RuntimeContext.sApplicationContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
