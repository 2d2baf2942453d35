// Stand-in for the host app's network helper: whether the network is up comes from host data "network".
package com.yy.base.utils.network;

import android.content.Context;

import com.yy.standin.HostData;

public class NetworkUtils {
    /** Host data "network" (true when absent). */
    public static boolean isNetworkAvailable(Context context) {
        Boolean on = HostData.get("network", Boolean.class);
        return on == null || on;
    }
}
