// Stand-in for the host app's start-up of the IM server connection: registers the IM server stand-in.
package com.yy.standin;

import android.content.Context;

public final class O4StandIns {
    private O4StandIns() {
    }

    public static void boot(Context context) {
        ImServerStandIn.register();
    }
}
