// Stand-in for the host framework's message dispatcher: routes a message id to the handler registered for it.
package com.yy.framework.core;

import android.os.Message;
import android.util.SparseArray;

public class MsgDispatcher {
    private static final MsgDispatcher INSTANCE = new MsgDispatcher();
    private final SparseArray<IMsgHandler> mHandlers = new SparseArray<>();

    public static MsgDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int what, IMsgHandler handler) {
        mHandlers.put(what, handler);
    }

    private synchronized IMsgHandler handlerOf(int what) {
        return mHandlers.get(what);
    }

    public void sendMessage(Message msg) {
        IMsgHandler handler = handlerOf(msg.what);
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public void sendMessage(int what) {
        sendMessage(Message.obtain(null, what));
    }

    public void sendMessage(int what, int arg1) {
        Message msg = Message.obtain(null, what);
        msg.arg1 = arg1;
        sendMessage(msg);
    }

    public void sendMessage(int what, Object obj) {
        sendMessage(Message.obtain(null, what, obj));
    }

    public Object sendMessageSync(Message msg) {
        IMsgHandler handler = handlerOf(msg.what);
        return handler == null ? null : handler.handleMessageSync(msg);
    }

    public Object sendMessageSync(int what) {
        return sendMessageSync(Message.obtain(null, what));
    }
}
