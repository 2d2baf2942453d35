// Stand-in for the host app's relation service.
package com.yy.hiyo.relation.base;

import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.PageData;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.data.RelationNumInfo;
import com.yy.hiyo.relation.base.fans.FansUserDetails;

public interface IRelationService {
    RelationInfo getRelationLocal(long uid);

    /** One cached object per uid; forceRequest refreshes it (Kvo tells observers). */
    RelationNumInfo getRelationNum(long uid, boolean forceRequest, ICommonCallback<RelationNumInfo> callback);

    /** Returns the new relation; ePath = where the action came from. */
    RelationInfo setFollow(long uid, boolean follow, String ePath);

    /** Pages of my fans (newest first) and of the users and rooms I follow, answered on the main thread. */
    void requestFansList(int offset, int limit, ICommonCallback<PageData<FansUserDetails>> callback);

    void requestFollowList(int offset, int limit, ICommonCallback<PageData<FansUserDetails>> callback);
}
