// Stand-in for the host app's start-up of its channel, relation, game, media and ad services and their servers.
package com.yy.standin;

import android.content.Context;

import com.google.gson.JsonObject;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.camera.base.ICameraService;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.service.IFamilyLuckyBagService;
import com.yy.hiyo.channel.cbase.roomfollow.IRoomFollowService;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.hiyo.relation.base.friend.IFriendServices;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService;
import com.yy.hiyo.wallet.base.IAdService;

import net.ihago.bbs.srv.mgr.GetNewPostsNoticeReq;
import net.ihago.bbs.srv.mgr.GetNewPostsNoticeRes;
import net.ihago.bbs.srv.mgr.PostsNotice;
import net.ihago.im.srv.recommend.GetImRecommendReq;
import net.ihago.im.srv.recommend.GetImRecommendRes;
import net.ihago.im.srv.recommend.RoomTabItem;

public final class ModuleServicesStandIns {
    private ModuleServicesStandIns() {
    }

    public static void boot(Context context) {
        IServiceManager sm = ServiceManagerProxy.getServiceManager();
        ChannelStandIn channel = new ChannelStandIn();
        sm.setService(IChannelCenterService.class, channel);
        sm.setService(IRoomService.class, channel);
        sm.setService(IFamilyLuckyBagService.class, channel);
        RelationStandIn relation = new RelationStandIn();
        sm.setService(IRelationService.class, relation);
        sm.setService(IBlacklistService.class, relation);
        sm.setService(IFriendServices.class, relation);
        sm.setService(IRoomFollowService.class, relation);
        sm.setService(IGameInfoService.class, new GameStandIn());
        MediaStandIn media = new MediaStandIn();
        sm.setService(IVoiceChatService.class, media);
        sm.setService(ICameraService.class, media);
        sm.setService(IAdService.class, new AdStandIn());
        ProtoManager.getInstance().registerServer(GetNewPostsNoticeReq.class,
                req -> new GetNewPostsNoticeRes(HostData.get("squareNotice", PostsNotice.class)));
        ProtoManager.getInstance().registerServer(GetImRecommendReq.class, ModuleServicesStandIns::recommend);
        ContactUtils.loadHostData();
    }

    /** Host data "imRecommend" {reason, token, hotDailyLimit, room}; hot rooms stop once today's count reaches the limit. */
    private static GetImRecommendRes recommend(GetImRecommendReq req) {
        JsonObject rec = HostData.obj("imRecommend");
        int reason = rec.has("reason") ? rec.get("reason").getAsInt() : 0;
        if (reason == 1 && rec.has("hotDailyLimit") && req.hot_show_count >= rec.get("hotDailyLimit").getAsInt()) {
            reason = 0;
        }
        RoomTabItem room = reason == 0 || reason == 4 ? null : HostData.GSON.fromJson(rec.get("room"), RoomTabItem.class);
        return new GetImRecommendRes(reason, room, rec.has("token") ? rec.get("token").getAsString() : "");
    }
}
