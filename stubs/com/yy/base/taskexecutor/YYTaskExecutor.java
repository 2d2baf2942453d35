// Stand-in for the host app's task executor: main-thread posting on the main Looper; background work runs there too.
package com.yy.base.taskexecutor;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.IRecycleView;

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

    /** A poller running {@code task} every {@code intervalMs}, the first time one interval after start()
     * (no real threads here: every run is on the main looper, whatever runOnMain says). */
    public static IPollExecutor createAPollExecuter(Runnable task, long intervalMs, boolean runOnMain) {
        return new IPollExecutor() {
            private String mTag;
            private boolean mRunning;
            private final Runnable mLoop = new Runnable() {
                @Override
                public void run() {
                    task.run();
                    if (mRunning) {
                        main().postDelayed(this, intervalMs);
                    }
                }
            };

            @Override
            public void setTag(String tag) {
                mTag = tag;
            }

            @Override
            public void bindLifecycle(IRecycleView view) {
                ((View) view).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        stop();
                    }
                });
            }

            @Override
            public void start() {
                if (!mRunning) {
                    mRunning = true;
                    main().postDelayed(mLoop, intervalMs);
                    MLog.debug("PollExecutor", "start %s", mTag);
                }
            }

            @Override
            public void stop() {
                mRunning = false;
                main().removeCallbacks(mLoop);
            }
        };
    }
}
