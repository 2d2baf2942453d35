// Stand-in for the host app's start-up of its base library: sets the globals the base stand-ins read.
package com.yy.standin;

import android.content.Context;

import com.yy.base.env.RuntimeContext;

public final class BaseLibraryStandIns {
    private BaseLibraryStandIns() {
    }

    public static void boot(Context context) {
        RuntimeContext.sApplicationContext = context.getApplicationContext();
    }
}
