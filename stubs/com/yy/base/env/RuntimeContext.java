// Stand-in for the host app's runtime globals: the application context and the build flavour.
package com.yy.base.env;

import android.content.Context;

public class RuntimeContext {
    public static Context sApplicationContext;

    public static boolean isHagoPartySdk() {
        return false;
    }
}
