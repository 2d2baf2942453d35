// Stand-in for the host app's notification-permission helper: the switch comes from host data "notificationsEnabled".
package com.yy.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.yy.standin.HostData;

public class NotificationsUtils {
    /** Host data "notificationsEnabled" (true when absent). */
    public static boolean isNotificationEnabled(Context context) {
        Boolean on = HostData.get("notificationsEnabled", Boolean.class);
        return on == null || on;
    }

    /** Opens the system notification settings of this app. */
    public static void openNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
