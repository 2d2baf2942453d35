// Stand-in for the host framework's environment: the activity, its window stack and dialog manager that controllers share.
package com.yy.framework.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yy.framework.core.ui.WindowManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class Environment {
    private final Activity mActivity;
    private final WindowManager mWindowManager;
    private final DialogLinkManager mDialogLinkManager;

    public Environment(Activity activity, ViewGroup windowContainer) {
        mActivity = activity;
        mWindowManager = new WindowManager(windowContainer);
        mDialogLinkManager = new DialogLinkManager(activity);
    }

    public Context getContext() {
        return mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public DialogLinkManager getDialogLinkManager() {
        return mDialogLinkManager;
    }
}
