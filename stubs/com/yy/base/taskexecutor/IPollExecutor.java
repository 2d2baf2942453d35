// Stand-in for the host app's repeating task: runs its task every interval between start() and stop().
package com.yy.base.taskexecutor;

import com.yy.base.memoryrecycle.views.IRecycleView;

public interface IPollExecutor {
    void setTag(String tag);

    /** Stops the polling when that view is detached from its window. */
    void bindLifecycle(IRecycleView view);

    void start();

    void stop();
}
