/*
 * Binds one received voice message row. The voice view is built once per holder through ImBottomVM
 * and placed in the container, and setData feeds it a VoiceChatInfo, then loads the sender's
 * avatar, the time and an optional post preview. The bound message is kept in msgData so the
 * long-press listener set in the constructor reports the message currently shown. A KVO binding on
 * the other user's HeadFrameType sends changes to onOtherHeadFrameTypeUpdate, which refreshes the
 * avatar frame.
 */
package com.yy.im.module.room.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatView;
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM;

public class VoiceChatReceiveHolder extends ChatBaseHolder {
    private IVoiceChatView mVoiceChatView;
    private FrameLayout container;
    private YYTextView tvTime;
    private HeadFrameImageView ivAvatar;
    /**
     * Last message passed to setData; read by the voice view's long-press listener, which does
     * nothing before the first bind.
     */
    private ChatMessageData msgData;
    private YYPlaceHolderView mPostHolder;
    private IMPostView mIMPostView;

    public VoiceChatReceiveHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        container = itemView.findViewById(R.id.voice_container);
        tvTime = itemView.findViewById(R.id.tv_time);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        mPostHolder = itemView.findViewById(R.id.postHolder);
        // The voice view is created and added only when itemView is a ViewGroup, and
        // mVoiceChatView is set only if that view implements IVoiceChatView.
        if(itemView instanceof ViewGroup){
            View view = mvpContext.getViewModel(ImBottomVM.class).createVoiceView(false);
            container.addView(view);
            if(view instanceof IVoiceChatView){
                mVoiceChatView = (IVoiceChatView) view;
            }

            // Returns false, leaving the long press unconsumed, when no message has been bound yet
            // or no callback is set.
            view.setOnLongClickListener(v -> {
                if(msgData != null && getEventCallback() != null){
                    getEventCallback().onChatMessageItemLongClick(msgData, v);
                    return true;
                }
                return false;
            });
        }

        // Reads the message from the avatar's tag, set in setData, and forwards its uid with the
        // fixed argument 8.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag(R.id.chat_message_data) instanceof ChatMessageData && getEventCallback() != null) {
                    getEventCallback().onUserAvatarClick(((ChatMessageData) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
                }
            }
        });
    }

    public static BaseItemBinder<ChatMessageData, VoiceChatReceiveHolder> getBinder(IMvpContext context) {
        return new BaseItemBinder<ChatMessageData, VoiceChatReceiveHolder>() {
            @NonNull
            @Override
            protected VoiceChatReceiveHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new VoiceChatReceiveHolder(inflater.inflate(R.layout.layout_im_voice_chat_recieve, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        msgData = data;
        // The voice view is bound only when reserve1 is set. An already parsed VoiceChatInfo is
        // preferred; otherwise one is built from the content and reserve1 parsed as a long.
        // setMyself(false) marks it as received before binding.
        if(!TextUtils.isEmpty(data.message.getReserve1())){
            VoiceChatInfo voiceChatInfo = null;
            if(data.message.getExtObj() instanceof VoiceChatInfo){
                voiceChatInfo = (VoiceChatInfo) data.message.getExtObj();
            } else {
                voiceChatInfo = new VoiceChatInfo(data.message.getContent(), StringUtils.parseLong(data.message.getReserve1()));
            }
            voiceChatInfo.setMyself(false);
            mVoiceChatView.bindVoiceInfo(voiceChatInfo);
        }

        // 特殊 uid 使用固定头像
        if(data.message.getUid() == 10L || data.message.getUid() == 14L) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(data.message.getUid()));
        }

        setFormatTimeInfo(tvTime, data);
        // Binding by method name ties the head-frame source to onOtherHeadFrameTypeUpdate; it is
        // skipped when no HeadFrameType is available.
        HeadFrameType headFrameType = getOtherHeadFrameType();
        if(headFrameType != null){
            Kvo.addKvoBinding(headFrameType, this, "onOtherHeadFrameTypeUpdate");
        }

        ivAvatar.setTag(R.id.chat_message_data, data);

        // Shows the post preview only for messages with a post id; otherwise a post view from an
        // earlier bind is hidden so a recycled row does not keep it.
        if(!FP.empty(data.message.getPostId())){
            initPostView(data.message);
        } else if(null != mIMPostView){
            mIMPostView.setVisibility(View.GONE);
        }
    }

    /**
     * The annotation name must match the observed property on HeadFrameType. The value is narrowed
     * to int and turned into a frame URL from IHonorService's cache.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent ev) {
        if(ivAvatar != null){
            int headFrameType = (int) ((HeadFrameType)(ev.source())).headFrameType;
            ivAvatar.setHeadFrame(getServiceManager().getService(IHonorService.class).getHeadFrameUrlFromCache(headFrameType));
        }
    }

    /**
     * Creates and inflates the post view on first use and later only shows it again. The listener
     * is reset on each call so taps go to the current callback as post-detail jumps, then the post
     * fields are copied from the message.
     */
    private void initPostView(ImMessageDBBean bean){
        if(null == mIMPostView){
            mIMPostView = new IMPostView(getContext(), false);
            mPostHolder.inflate(mIMPostView);
        } else {
            mIMPostView.setVisibility(View.VISIBLE);
        }
        mIMPostView.setOnPostEventListener(postId -> {
            if(getEventCallback() != null){
                getEventCallback().jumpPostDetail(postId);
            }
        });
        IMPostData postData = new IMPostData();
        postData.setPostId(bean.getPostId());
        postData.setPostType(bean.getPostType());
        postData.setTime(bean.getPostTime());
        postData.setContent(bean.getPostContent());
        postData.setImage(bean.getPostImage());
        mIMPostView.setData(postData);
    }

}
