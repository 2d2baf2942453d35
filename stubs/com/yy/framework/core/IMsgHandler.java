// Stand-in for the host framework's message handler: what MsgDispatcher delivers a message to.
package com.yy.framework.core;

import android.os.Message;

public interface IMsgHandler {
    void handleMessage(Message msg);

    Object handleMessageSync(Message msg);
}
