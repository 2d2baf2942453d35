// Stand-in booter for the IM server side of the chat page (helper O4).
package com.yy.standin;

import android.content.Context;

public final class O4StandIns {
    private O4StandIns() {
    }

    public static void boot(Context context) {
        ImServerStandIn.register();
    }
}
