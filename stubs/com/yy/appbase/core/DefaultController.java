// Stand-in for the host app's controller base: environment access, message and notification hooks.
package com.yy.appbase.core;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.Environment;
import com.yy.framework.core.IMsgHandler;
import com.yy.framework.core.INotify;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

public class DefaultController implements INotify, IMsgHandler {
    protected final Environment mEnvironment;
    protected Context mContext;
    protected DialogLinkManager mDialogLinkManager;

    public DefaultController(Environment env) {
        mEnvironment = env;
        mContext = env.getContext();
        mDialogLinkManager = env.getDialogLinkManager();
    }

    /** Routes MsgDispatcher messages with this id to this controller. */
    public void registerMessage(int what) {
        MsgDispatcher.getInstance().register(what, this);
    }

    public Environment getEnvironment() {
        return mEnvironment;
    }

    public Activity getActivity() {
        return mEnvironment.getActivity();
    }

    public IServiceManager getServiceManager() {
        return ServiceManagerProxy.getServiceManager();
    }

    @Override
    public void notify(Notification notification) {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public Object handleMessageSync(Message msg) {
        return null;
    }
}
