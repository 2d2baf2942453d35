// Stand-in for the host app's channel module (host data; entries are recorded).
package com.yy.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.channel.base.service.IFamilyLuckyBagService;
import com.yy.hiyo.channel.base.service.IMsgService;
import com.yy.hiyo.channel.base.service.plugin.IPluginService;
import com.yy.hiyo.im.base.ChannelNoticeMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelStandIn implements IChannelCenterService, IRoomService, IFamilyLuckyBagService {
    private final Map<String, EnterParam> mEntered = new HashMap<>();
    private final List<EnterParam> mEnterRecord = new ArrayList<>();

    private static JsonObject hostChannel(String cid) {
        for (JsonElement e : HostData.array("channels")) {
            JsonElement id = e.getAsJsonObject().get("cid");
            if (id != null && id.getAsString().equals(cid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Override
    public List<MyJoinChannelItem> getMyJoinedChannels() {
        List<MyJoinChannelItem> list = HostData.get("channels", new TypeToken<List<MyJoinChannelItem>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public ChannelNoticeMessage getChannelNotice() {
        return HostData.get("channelNotice", ChannelNoticeMessage.class);
    }

    @Override
    public IChannel getChannel(String channelId) {
        JsonObject host = hostChannel(channelId);
        if (host == null && !mEntered.containsKey(channelId)) {
            return null;
        }
        MyJoinChannelItem item = host == null ? null : HostData.GSON.fromJson(host, MyJoinChannelItem.class);
        boolean dnd = host != null && host.has("dnd") && host.get("dnd").getAsBoolean();
        return new IChannel() {
            @Override
            public IPluginService getPluginService() {
                return () -> item == null ? null : item.mPluginData;
            }

            @Override
            public EnterParam getEnterParam() {
                return mEntered.get(channelId);
            }

            @Override
            public IMsgService getMsgService() {
                return (uid, callback) -> YYTaskExecutor.postToMainThread(() -> callback.onResult(channelId, uid, dnd));
            }
        };
    }

    /** Records the entry (the channel engine is not rebuilt) and tells the app the channel was entered. */
    @Override
    public void enterRoom(EnterParam param) {
        JsonObject host = hostChannel(param.channelId);
        if (host != null && host.has("enterExtra")) {
            for (Map.Entry<String, JsonElement> e : host.getAsJsonObject("enterExtra").entrySet()) {
                param.extra.put(e.getKey(), e.getValue().getAsString());
            }
        }
        mEntered.put(param.channelId, param);
        mEnterRecord.add(param);
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationIdDef.CHANNEL_ENTERED, param.channelId));
    }

    public List<EnterParam> getEnterRecord() {
        return new ArrayList<>(mEnterRecord);
    }

    @Override
    public boolean hasLuckyBagActivity() {
        return Boolean.TRUE.equals(HostData.get("familyLuckyBag", Boolean.class));
    }
}
