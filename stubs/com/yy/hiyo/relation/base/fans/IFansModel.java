// Stand-in for the host app's fans/follow list model (implemented here).
package com.yy.hiyo.relation.base.fans;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.PageData;

public interface IFansModel {
    void listRefresh(ICommonCallback<PageData<FansUserDetails>> callback, boolean saveTimestamp);

    void listNextPage(ICommonCallback<PageData<FansUserDetails>> callback);
}
