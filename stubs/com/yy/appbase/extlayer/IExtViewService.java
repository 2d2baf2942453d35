// Stand-in for the host app's overlay-layer service.
package com.yy.appbase.extlayer;

import android.content.Context;

public interface IExtViewService {
    /** Runs the task when the overlay layers allow it (e.g. after closing them). */
    void jumpWithExecTask(Context context, Runnable task);
}
