// Stand-in for the host app's user services (profile, online, age, head frame, minor switch) on host data "account"/"users".
package com.yy.standin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.IHomePlanService;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IUserAgeLevelService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoServiceStandIn implements IUserInfoService, IUserAgeLevelService, IHonorService, IHomePlanService {
    private final Map<Long, UserInfoKS> mInfos = new HashMap<>();
    private final Map<Long, HeadFrameType> mHeadFrames = new HashMap<>();
    /** Host-data entry each profile was last filled from. */
    private final Map<Long, String> mLoaded = new HashMap<>();

    /** One "users" entry (or "account" for me). */
    private static class User {
        String nick;
        String avatar;
        int sex;
        String birthday;
        String location;
        long hideLocation;
        boolean official;
        int ageLevel;
        long headFrameType;
    }

    private static JsonObject json(long uid) {
        if (uid == AccountUtil.getUid()) {
            return HostData.obj("account");
        }
        for (JsonElement e : HostData.array("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.has("uid") && user.get("uid").getAsLong() == uid) {
                return user;
            }
        }
        return null;
    }

    private static User user(long uid) {
        JsonObject json = json(uid);
        return json == null ? null : HostData.GSON.fromJson(json, User.class);
    }

    @Override
    public synchronized UserInfoKS getUserInfo(long uid) {
        UserInfoKS info = mInfos.get(uid);
        if (info == null) {
            info = new UserInfoKS(uid);
            mInfos.put(uid, info);
        }
        JsonObject json = json(uid);
        if (json != null && !json.toString().equals(mLoaded.put(uid, json.toString()))) {
            User user = HostData.GSON.fromJson(json, User.class);
            info.nick = user.nick;
            info.avatar = user.avatar;
            info.sex = user.sex;
            info.birthday = user.birthday;
            info.lastLoginLocation = user.location;
            info.hideLocation = user.hideLocation;
            info.finishAll = true;
            UserInfoKS loaded = info;
            YYTaskExecutor.postToMainThread(() -> loaded.setValue("finishAll", true));
        }
        return info;
    }

    @Override
    public void requestOfficialAccountAuth(long uid, IOfficialAccountAuthCallback callback) {
        User user = user(uid);
        YYTaskExecutor.postToMainThread(() -> {
            if (user == null) {
                callback.onFailed();
            } else {
                callback.onSuccess(user.official);
            }
        });
    }

    /** Host data is always current, so every call reads it (request or not). */
    @Override
    public LiveData<Map<Long, UserOnlineDBBean>> getOnlineStatus(List<Long> uids, boolean request) {
        MutableLiveData<Map<Long, UserOnlineDBBean>> states = new MutableLiveData<>();
        YYTaskExecutor.postToMainThread(() -> {
            Map<Long, UserOnlineDBBean> map = new HashMap<>();
            for (Long uid : uids) {
                JsonObject json = json(uid);
                if (json != null) {
                    map.put(uid, HostData.GSON.fromJson(json, UserOnlineDBBean.class));
                }
            }
            states.setValue(map);
        });
        return states;
    }

    @Override
    public int getAgeLevel(long uid) {
        User user = user(uid);
        return user == null ? 0 : user.ageLevel;
    }

    @Override
    public synchronized HeadFrameType getHeadFrameType(long uid) {
        User user = user(uid);
        if (user == null || user.headFrameType == 0) {
            return null;
        }
        HeadFrameType type = mHeadFrames.get(uid);
        if (type == null) {
            type = new HeadFrameType();
            mHeadFrames.put(uid, type);
        }
        if (user.headFrameType != type.headFrameType) {
            type.setHeadFrameType(user.headFrameType);
        }
        return type;
    }

    @Override
    public String getHeadFrameUrlFromCache(int headFrameType) {
        JsonElement url = HostData.obj("headFrames").get(String.valueOf(headFrameType));
        return url == null ? "" : url.getAsString();
    }

    @Override
    public boolean isHomePlanEnabled() {
        JsonElement on = HostData.obj("account").get("homePlan");
        return on != null && on.getAsBoolean();
    }
}
