// Stand-in boot for the base-library stand-ins (SA): the globals they read.
package com.yy.standin;

import android.content.Context;

import com.yy.base.env.RuntimeContext;

public final class SAStandIns {
    private SAStandIns() {
    }

    public static void boot(Context context) {
        RuntimeContext.sApplicationContext = context.getApplicationContext();
    }
}
