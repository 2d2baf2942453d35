/*
 * Shared base for chat-list rows. It keeps the page's MVP context so a row can reach the chat
 * page's click callback, and it gives subclasses helpers for the send time, the avatar, user info
 * and the sender's head frame. Subclasses call these helpers from setData. getOtherHeadFrameType
 * reads the bound data, so it works only after a message has been set.
 */
package com.yy.im.module.room.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.utils.TimeUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.chatim.IMContext;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.callback.IMessageItemEventCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Base of every chat-page message row.
 */
public abstract class ChatBaseHolder extends BaseItemBinder.ViewHolder<ChatMessageData> {

    /**
     * Used only to check on each call whether the row sits on a chat page (IMContext), and to
     * fetch that page's click view model.
     */
    private final IMvpContext mMvpContext;

    public ChatBaseHolder(View itemView, IMvpContext mvpContext) {
        super(itemView);
        mMvpContext = mvpContext;
    }

    /**
     * The chat page's row click handler; null when the row is not on a chat page.
     */
    protected IMessageItemEventCallback getEventCallback() {
        // Looked up on every call rather than cached. A context that is not an IMContext yields
        // null, so callers must use a null-safe call.
        return mMvpContext instanceof IMContext ? ((IMContext) mMvpContext).getImClickEventVM() : null;
    }

    protected IServiceManager getServiceManager() {
        return ServiceManagerProxy.getServiceManager();
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /**
     * Send time of the message: "HH:mm" today, with the date before that.
     */
    protected void setFormatTimeInfo(TextView timeView, ChatMessageData data) {
        // The server send time wins. When it is 0 or below, the client send time is shown instead.
        long time = data.message.getSendTime() > 0 ? data.message.getSendTime() : data.message.getClientSendTime();
        // Example: a message sent at 14:05 today shows "14:05". One sent on an earlier day shows
        // the four-digit year, month and day before the time.
        String pattern = TimeUtils.isSameDay(time, System.currentTimeMillis()) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        // A new formatter in the default locale is built on each call, and the view is always made
        // visible.
        timeView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time)));
        timeView.setVisibility(View.VISIBLE);
    }

    /**
     * The user's avatar thumbnail; the default avatar of the user's sex while it has none.
     */
    protected void showAvatar(RecycleImageView avatarView, UserInfoKS userInfo) {
        // An empty avatar gives an empty url. Otherwise the postfix from getThumbnailPostfix(75)
        // is appended to the avatar url.
        String url = TextUtils.isEmpty(userInfo.avatar) ? "" : userInfo.avatar + YYImageUtils.getThumbnailPostfix(75);
        // The default avatar for the user's sex is passed as the fallback image for the load.
        ImageLoader.loadImage(avatarView, url, AvatarUtils.getDefaultAvatar(userInfo.sex));
    }

    protected UserInfoKS getUserInfo(long uid) {
        return ServiceManagerProxy.getService(IUserInfoService.class).getUserInfo(uid);
    }

    /**
     * Head frame of the row's sender (the chat partner on received rows); null when the honor
     * service is missing or the user has none.
     */
    protected HeadFrameType getOtherHeadFrameType() {
        IHonorService honorService = getServiceManager().getService(IHonorService.class);
        // The uid comes from getData(), the row's bound message, so this must run after setData.
        // The uid is the message's sender, which on received rows is the partner.
        return honorService == null ? null : honorService.getHeadFrameType(getData().message.getUid());
    }
}
