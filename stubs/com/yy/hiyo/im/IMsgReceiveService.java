// Stand-in for the host app's IM message-pull interface (implemented here).
package com.yy.hiyo.im;

public interface IMsgReceiveService {
    void pullMsg(int pullType);
}
