// Stand-in for the host app's task executor: main-thread posting on the main Looper; background work runs there too.
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;

public class YYTaskExecutor {
    private static Handler sMain;

    private static synchronized Handler main() {
        if (sMain == null) {
            sMain = new Handler(Looper.getMainLooper());
        }
        return sMain;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postToMainThread(Runnable r) {
        main().post(r);
    }

    public static void postToMainThread(Runnable r, long delayMs) {
        main().postDelayed(r, delayMs);
    }

    public static void removeRunnableFromMainThread(Runnable r) {
        main().removeCallbacks(r);
    }

    public static void execute(Runnable r) {
        main().post(r);
    }
}
