// Stand-in for the host app's relation module (host data).
package com.yy.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.callback.ICommonCallback;
import com.yy.appbase.data.PageData;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.channel.cbase.roomfollow.IRoomFollowService;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.BlacklistResult;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.data.RelationNumInfo;
import com.yy.hiyo.relation.base.fans.FansChannelInfo;
import com.yy.hiyo.relation.base.fans.FansUserDetails;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.relation.base.friend.NewFansData;
import com.yy.hiyo.relation.base.friend.NewFansHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RelationStandIn implements IRelationService, IBlacklistService, IFriendServices, IRoomFollowService {
    private final Set<Long> mFollows = new LinkedHashSet<>(uids("follows"));
    private final Map<Long, RelationNumInfo> mNums = new HashMap<>();
    private long mFansSeenTime = HostData.root().has("fansSeenTime") ? HostData.root().get("fansSeenTime").getAsLong() : 0;

    private static List<Long> uids(String section) {
        List<Long> list = new ArrayList<>();
        for (JsonElement e : HostData.array(section)) {
            list.add(e.getAsLong());
        }
        return list;
    }

    /** Host "fans": [{uid, time (ms the fan followed me), from}], newest first. */
    private static List<JsonObject> fans() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : HostData.array("fans")) {
            list.add(e.getAsJsonObject());
        }
        list.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return list;
    }

    @Override
    public RelationInfo getRelationLocal(long uid) {
        boolean fan = false;
        for (JsonObject f : fans()) {
            fan |= f.get("uid").getAsLong() == uid;
        }
        return new RelationInfo(uid, !mFollows.contains(uid) ? Relation.NONE : fan ? Relation.FRIEND : Relation.FOLLOW);
    }

    @Override
    public RelationNumInfo getRelationNum(long uid, boolean forceRequest, ICommonCallback<RelationNumInfo> callback) {
        RelationNumInfo info = mNums.get(uid);
        if (info == null || forceRequest) {
            if (info == null) {
                mNums.put(uid, info = new RelationNumInfo());
            }
            boolean mine = uid == AccountUtil.getUid();
            info.update(mine ? fans().size() : 0, mine ? mFollows.size() + HostData.array("followedRooms").size() : 0);
        }
        RelationNumInfo result = info;
        if (callback != null) {
            YYTaskExecutor.postToMainThread(() -> callback.onSuccess(result));
        }
        return info;
    }

    @Override
    public RelationInfo setFollow(long uid, boolean follow, String ePath) {
        MLog.info("RelationStandIn", "%s %d from %s", follow ? "follow" : "unfollow", uid, ePath);
        if (follow) {
            mFollows.add(uid);
        } else {
            mFollows.remove(uid);
        }
        if (mNums.containsKey(AccountUtil.getUid())) {
            getRelationNum(AccountUtil.getUid(), true, null);
        }
        return getRelationLocal(uid);
    }

    private static FansUserDetails details(long uid) {
        FansUserDetails d = new FansUserDetails();
        d.userInfoKS = ServiceManagerProxy.getService(IUserInfoService.class).getUserInfo(uid);
        return d;
    }

    private static void answer(List<FansUserDetails> all, int offset, int limit, ICommonCallback<PageData<FansUserDetails>> callback) {
        PageData<FansUserDetails> page = new PageData<>();
        page.total = all.size();
        page.data.addAll(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
        page.isHasNextPage = offset + limit < all.size();
        YYTaskExecutor.postToMainThread(() -> callback.onSuccess(page));
    }

    /** Fans that followed me after the seen time of the new-fans count are new. */
    @Override
    public void requestFansList(int offset, int limit, ICommonCallback<PageData<FansUserDetails>> callback) {
        List<FansUserDetails> all = new ArrayList<>();
        for (JsonObject fan : fans()) {
            FansUserDetails d = details(fan.get("uid").getAsLong());
            d.time = fan.get("time").getAsLong();
            d.userFrom = fan.has("from") ? fan.get("from").getAsInt() : 0;
            d.isNew = d.time > mFansSeenTime;
            all.add(d);
        }
        answer(all, offset, limit, callback);
    }

    @Override
    public void requestFollowList(int offset, int limit, ICommonCallback<PageData<FansUserDetails>> callback) {
        List<FansUserDetails> all = new ArrayList<>();
        for (long uid : mFollows) {
            all.add(details(uid));
        }
        for (JsonElement room : HostData.array("followedRooms")) {
            FansUserDetails d = new FansUserDetails();
            d.channelInfo = HostData.GSON.fromJson(room, FansChannelInfo.class);
            all.add(d);
        }
        answer(all, offset, limit, callback);
    }

    @Override
    public List<Long> getBlacklist() {
        return uids("blacklist");
    }

    @Override
    public BlacklistResult isInBlacklist(long uid) {
        return new BlacklistResult(getBlacklist().contains(uid));
    }

    /** New fans followed me after the count was last cleared. */
    @Override
    public NewFansHandler getNewFansFriendHandler(long uid) {
        return new NewFansHandler() {
            @Override
            public NewFansData getNewFansAndFriend() {
                int count = 0;
                for (JsonObject fan : fans()) {
                    count += uid == AccountUtil.getUid() && fan.get("time").getAsLong() > mFansSeenTime ? 1 : 0;
                }
                return new NewFansData(count);
            }

            @Override
            public void clearFans() {
                mFansSeenTime = System.currentTimeMillis();
            }
        };
    }

    /** Nothing here reads the rooms' follow states, so the request is only logged. */
    @Override
    public void reqRoomFollowStatus(List<String> cids) {
        MLog.info("RelationStandIn", "room follow status asked for %s", cids);
    }
}
