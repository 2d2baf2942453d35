// Stand-in for the host app's user-info service (UserInfoServiceStandIn serves host data "users").
package com.yy.appbase.service;

import androidx.lifecycle.LiveData;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback;

import java.util.List;
import java.util.Map;

public interface IUserInfoService {
    /** The cached profile of uid, (re)loaded now; a load that changed it fires Kvo "finishAll". */
    UserInfoKS getUserInfo(long uid);

    void requestOfficialAccountAuth(long uid, IOfficialAccountAuthCallback callback);

    /** Online states of these users, keyed by uid; asks the server again when request is true. */
    LiveData<Map<Long, UserOnlineDBBean>> getOnlineStatus(List<Long> uids, boolean request);
}
