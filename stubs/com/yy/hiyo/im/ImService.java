// Stand-in for the host app's IM service interface (implemented here).
package com.yy.hiyo.im;

import com.yy.appbase.im.ImPageSourceData;

public interface ImService {
    void openImPage(ImPageSourceData data);

    IMsgReceiveService getReceiveMsg();
}
