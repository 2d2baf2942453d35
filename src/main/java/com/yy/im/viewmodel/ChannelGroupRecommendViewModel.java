/*
 * Fetches one room or group recommendation for the IM page and turns the server's reason code into
 * a RecommendItem published through a LiveData. Every recommend() call sends a new request
 * carrying today's hot show count. click() acts on whatever item is held at that moment. delete()
 * clears the item and stops later requests and responses for this instance.
 */
package com.yy.im.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.service.home.DiscoverPageType;
import com.yy.appbase.service.home.IHomeService;
import com.yy.base.logger.MLog;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.EntryInfo;
import com.yy.hiyo.channel.base.FirstEntType;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.im.utils.HotRecommendConfigUtil;

import net.ihago.im.srv.recommend.GetImRecommendReq;
import net.ihago.im.srv.recommend.GetImRecommendRes;

/**
 * IM 页的房间/群组推荐：每次页面显示向服务端取一次；点击进入，删除后不再推荐
 */
public class ChannelGroupRecommendViewModel extends BizViewModel {
    private static final String TAG = "ChannelGroupRecommendVM";

    private final MutableLiveData<RecommendItem> mRecommend = new MutableLiveData<>();
    /**
     * Never cleared in this class, so after delete() recommend() only hands back the LiveData.
     */
    private boolean mDeleted;

    /** 结果经返回的 LiveData 给出，null = 没有推荐 */
    public LiveData<RecommendItem> recommend() {
        if (!mDeleted) {
            GetImRecommendReq req = new GetImRecommendReq.Builder()
                    .hot_show_count(HotRecommendConfigUtil.getTodayShowCount()).build();
            ProtoManager.getInstance().sendRpc(req, new IProtoCallback<GetImRecommendRes>() {
                @Override
                public void onResponse(@NonNull GetImRecommendRes message, long code, String msg) {
                    MLog.info(TAG, "recommend code: %s reason: %s", code, message.reason);
                    // Checked again here because delete() can run while the request is in flight;
                    // without it a late response would bring a deleted item back.
                    if (ProtoManager.isSuccessCode(code) && !mDeleted) {
                        mRecommend.setValue(toItem(message));
                    }
                }
            });
        }
        return mRecommend;
    }

    private static RecommendItem toItem(GetImRecommendRes res) {
        // A missing reason maps to 0 and, like any code outside 1 to 4, yields null, so observers
        // see no recommendation. Reason 4 gives the Group singleton and ignores the room and token
        // fields.
        switch (res.reason == null ? 0 : res.reason) {
            case 1:
                return new RecommendItem.Room.Hot(res.room, res.token);
            case 2:
                return new RecommendItem.Room.Communication(res.room, res.token);
            case 3:
                return new RecommendItem.Room.GangUp(res.room, res.token);
            case 4:
                return RecommendItem.Group.INSTANCE;
            default:
                return null;
        }
    }

    public void click() {
        // Uses the last delivered item. Null, before any answer or after delete, does nothing. Any
        // Room subtype enters its room, and Group opens the group discover page.
        RecommendItem item = mRecommend.getValue();
        if (item instanceof RecommendItem.Room) {
            String roomId = ((RecommendItem.Room) item).getRoomTabItem().id;
            mServiceManager.getService(IRoomService.class).enterRoom(EnterParam.of(roomId)
                    .entryInfo(new EntryInfo(FirstEntType.IM, "4", "1")).build());
        } else if (item instanceof RecommendItem.Group) {
            mServiceManager.getService(IHomeService.class).toDiscover(DiscoverPageType.GROUP);
        }
    }

    public void delete() {
        mDeleted = true;
        // Publishing null lets observers drop the entry at once rather than on the next fetch.
        mRecommend.setValue(null);
    }
}
