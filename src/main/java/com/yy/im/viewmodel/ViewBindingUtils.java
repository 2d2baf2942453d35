/*
 * Supplies the data-binding adapters that IM list and contact layouts call through their XML
 * attribute names. Each adapter takes a view and a model, such as a chat session, a search result,
 * a contact row or an online-status record, and sets the view's click handlers, images, text and
 * visibility. Most click handlers send one of three requests: a dispatcher message, a global
 * notification that opens a profile or page, or a room entry through the room service. Many of
 * them then log analytics events. Several adapters look up services through ServiceManagerProxy
 * and change the view later, from asynchronous callbacks. The only static state besides the tag is
 * one date formatter, and every call to setNewStrangeTime shares it.
 */
package com.yy.im.viewmodel;

import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.DpToPxDef;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.horizontallist.HListView;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.user.UserMedalBubbleUtil;
import com.yy.appbase.user.official.HagoOfficialLabel;
import com.yy.appbase.util.ZodiacUtils;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DateUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.svga.YYSvgaImageView;
import com.yy.hiyo.channel.base.DR;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.EntryInfo;
import com.yy.hiyo.channel.base.FirstEntType;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.create.CreateChannelParams;
import com.yy.hiyo.dyres.api.DyResLoader;
import com.yy.hiyo.dyres.inner.DResource;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.follow.FollowerUtils;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.im.R;
import com.yy.im.model.AdChatSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GamePublicEntranceSession;
import com.yy.im.model.GamePushChatSession;
import com.yy.im.model.IContact;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.UserInfoViewItem;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.ui.adapter.DataBindingListAdapter;
import com.yy.im.ui.widget.MutipleAvatarView;
import com.yy.socialplatformbase.callback.IAdCallback;
import com.yy.socialplatformbase.data.AdEntity;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members and is never instantiated here. Data Binding picks among overloads
 * that share an attribute name, such as goToUserPage, bindFollow and setDataBindingAdapter, by the
 * declared view type and model type.
 */
public class ViewBindingUtils {
    private static final String TAG = "ViewBindingUtils";

    /**
     * 去个人页面
     */
    @BindingAdapter("goToUserPage")
    public static void goToUserPage(final CircleImageView v, final SearchFriend searchFriend) {
        // A null view is ignored. Otherwise both listeners are installed on every bind, replacing
        // any left from an earlier binding of a recycled view.
        if (null == v) {
            return;
        }
        // Dims the avatar to 60% opacity on press and restores full opacity on release or cancel.
        // Returning false leaves the event unconsumed, so the click listener below still fires.
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1);
                        break;
                }
                return false;
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result in view state 4 opens the add-friends page instead of a profile. A null
                // result does nothing when tapped.
                if (searchFriend != null && searchFriend.getViewState() == 4) {
                    MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
                } else {
                    if (searchFriend != null) {
                        // The profile request carries the uid, the search show source, the whole
                        // search result as its extra object and source 1. It is delivered as a
                        // global notification, not as a dispatcher message.
                        ProfileReportBean bean = new ProfileReportBean();
                        bean.setUid(searchFriend.getUid());
                        bean.setShowSource(ProfileReportBean.ShowSource.getSearch());
                        bean.setExtObject(searchFriend);
                        bean.setSource(1);
                        NotificationCenter.getGlobalInstance().notify(
                                Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean));
                    }
                }
            }
        });
    }

    @BindingAdapter("goExplore")
    public static void goExplore(final YYLinearLayout v, final ChatSession chatSession) {
        if (null == v) {
            return;
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 去个人页面
     */
    @BindingAdapter("goToUserPage")
    public static void goToUserPage(final MutipleAvatarView v, final ChatSession chatSession) {
        if (null == v) {
            return;
        }

        // Game public, game entrance and game push sessions get no click handler. Clearing it also
        // removes a listener set when a recycled view was bound to another session type.
        if ((chatSession instanceof GamePublicChatSession) || (chatSession instanceof GamePublicEntranceSession)
            || (chatSession instanceof GamePushChatSession)) {
            v.setOnClickListener(null);
            return;
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only single-chat sessions react. For every other session type the tap does
                // nothing, including the analytics below.
                if (null != chatSession && chatSession instanceof SingleChatSession) {
                    // A peer whose online record shows them in a room with a non-empty channel id
                    // is joined in that room, with entry 145 and IM entry info. Otherwise their
                    // profile opens with the chat-list show source and source 5.
                    if (chatSession.getUserOnlineDBBean() != null && chatSession.getUserOnlineDBBean().isInRoom() && !TextUtils.isEmpty(chatSession.getUserOnlineDBBean().getChannelId())) {

                        EnterParam param = EnterParam.of(chatSession.getUserOnlineDBBean().getChannelId())
                                .entry(145).entryInfo(new EntryInfo(FirstEntType.IM, "1", "2"))
                                .build();
                        ServiceManagerProxy.getServiceManager().getService(IRoomService.class).enterRoom(param);
                    } else {
                        ProfileReportBean bean = new ProfileReportBean();
                        bean.setUid(chatSession.getUid());
                        bean.setShowSource(ProfileReportBean.ShowSource.getChatList());
                        bean.setSource(5);
                        NotificationCenter.getGlobalInstance().notify(
                            Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean));
                    }

                    // 打点
                    UserOnlineDBBean onlineDBBean = chatSession.getUserOnlineDBBean();
                    String singleStatus = "";
                    // The status stays empty when there is no online record or the user is
                    // offline. An online user in a radio_video room reports "3", in another room
                    // "2", any other online user "1".
                    if (null != onlineDBBean && onlineDBBean.isOnline()) {
                        // The radio_video test must come before the plain in-room test, because an
                        // online user in a radio_video room also satisfies isInRoom and would
                        // otherwise report "2".
                        if (onlineDBBean.isInRoom() && "radio_video".equals(onlineDBBean.getChannelPlugin())) {
                            singleStatus = "3";
                        } else if (onlineDBBean.isInRoom()) {
                            singleStatus = "2";
                        } else {
                            singleStatus = "1";
                        }
                    }
                    // If the relation service is missing, the identity stays empty. Otherwise the
                    // locally cached relation maps follow to "2", friend to "3" and anything else
                    // to "1".
                    IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
                    String userIdentity = "";
                    if (null != relationService) {
                        Relation relation = relationService.getRelationLocal(chatSession.getUid()).getRelation();
                        if (relation == Relation.FOLLOW) {
                            userIdentity = "2";
                        } else if (relation == Relation.FRIEND) {
                            userIdentity = "3";
                        } else {
                            userIdentity = "1";
                        }
                    }

                    // reportEventNow sends this click report at once. The casts to
                    // SingleChatSession hold because of the instanceof test above. Example: a
                    // strategy type of 3 reports "1", and 0 reports "0".
                    HiidoStatis.reportEventNow(
                        HiidoEvent.obtain().eventId("20023781")
                            .put("function_id", "message_click")
                            .put("message_type", "2")
                            .put("message_uit_amount_unread", String.valueOf(chatSession.getUnReadCounts()))
                            .put("is_include_no_action_strategy",
                                ((SingleChatSession) chatSession).getStrategyType() > 0 ? "1" : "0")
                            .put("new_guide_strategy_type",
                                String.valueOf(((SingleChatSession) chatSession).getNewGuideStrategyType()))
                            .put("single_status", singleStatus)
                            .put("user_indentity", userIdentity)
                            .put("click_part", "1")
                    );

                    // A second, separate head-click event follows through reportEvent. Stranger
                    // chats log it under one event id and all other single chats under another.
                    if (chatSession.isStrangerChat()) {
                        HiidoStatis
                            .reportEvent(HiidoEvent.obtain().eventId("20023783")
                            .put("function_id", "head_click"));
                    } else {
                        HiidoStatis
                            .reportEvent(HiidoEvent.obtain().eventId("20023781")
                                .put("function_id", "head_click"));
                    }

                }
            }
        });
    }


    /**
     * 去个人页面
     */
    @BindingAdapter("goToUserPage")
    public static void goToUserPage(final CircleImageView v, final  UserInfoViewItem data) {
        if (null == v) {
            return;
        }
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1);
                        break;
                }
                return false;
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null item is checked at tap time, not at bind time, so the pressed-alpha
                // effect still runs for an empty row.
                if (null == data) {
                    return;
                }
                // Unlike the chat-list avatar, this test only needs a non-null channel id, not a
                // non-empty one. Room entry uses entry 186 and IM entry info "3", "3".
                if (data.getUserOnlineDBBean() != null && data.getUserOnlineDBBean().isInRoom() && data.getUserOnlineDBBean().getChannelId() != null) {
                    EnterParam enterParam = EnterParam.of(data.getUserOnlineDBBean().getChannelId()).entry(186).entryInfo(new EntryInfo(FirstEntType.IM, "3", "3")).build();
                    ServiceManagerProxy.getService(IRoomService.class).enterRoom(enterParam);
                } else {
                    // For uid 10 a tap opens neither a room nor a profile and logs nothing.
                    // loadContactImg and the UserInfoViewItem bindFollow also treat uid 10
                    // separately.
                    if (data.getUid() != 10) {
                        ProfileReportBean bean = new ProfileReportBean();
                        bean.setUid(data.getUid());
                        bean.setShowSource(ProfileReportBean.ShowSource.getFriends());
                        bean.setSource(5);
                        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean));
                        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789")
                                .put("function_id", "head_click"));

                    }


                }

            }
        });
    }

    @BindingAdapter("goToUserPage")
    public static void goToUserPage(YYTextView v, final SearchFriend searchFriend) {
        // Same tap routing as the CircleImageView search-result overload, but without the
        // null-view check or the pressed dimming. A null view here throws when the listener is
        // set.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (searchFriend != null && searchFriend.getViewState() == 4) {
                    MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);

                } else {
                    if (searchFriend != null) {
                        ProfileReportBean bean = new ProfileReportBean();
                        bean.setUid(searchFriend.getUid());
                        bean.setShowSource(ProfileReportBean.ShowSource.getSearch());
                        bean.setExtObject(searchFriend);
                        bean.setSource(1);
                        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean));
                    }
                }
            }
        });

    }

    /**
     * 添加添加新朋友页面
     */
    @BindingAdapter("goToAddNewFriends")
    public static void goToAddNewFriends(YYRelativeLayout rl, final IContact contact) {
        // Every tap sends the same add-friends message and then logs a contacts-page event. The
        // bound contact does not change what is sent.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789")
                        .put("function_id", "add_friends_click"));

            }
        });
    }

    /**
     * 添加创建频道
     */
    @BindingAdapter("goToCreateChannel")
    public static void goToCreateChannel(YYRelativeLayout rl, final IContact contact) {
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics event is logged before the dispatcher message is built, so it is
                // recorded even if opening the create page fails.
                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                        .put("function_id", "contacter_create_channel_but_click"));

                // The create request travels as the message object. It is built from an empty
                // first argument and the my_channel_list origin, with createFrom overwritten to 3
                // before sending.
                Message message = Message.obtain();
                message.what = AppbaseMsgDef.ChannelMsgDef.OPEN_CHANNEL_CREATE;
                CreateChannelParams params = CreateChannelParams.obtain("", CreateChannelParams.From.my_channel_list);
                params.createFrom = 3;
                message.obj = params;
                MsgDispatcher.getInstance().sendMessage(message);
            }
        });
    }

    /**
     * 开启联系人测验活动
     */
    @BindingAdapter("goToContactQuiz")
    public static void goToContactQuiz(YYRelativeLayout rl, IContact contact) {
        // The notification carries no payload, so the quiz page receives no information about
        // which contact row was tapped.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //处理开启联系人测验页面
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(
                        NotificationDef.CONTACT_QUIZ_OPEN_PAGE));

                HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028337")
                .put("function_id", "ent_click")
                    .put("ent_id", "2"));
            }
        });
    }

    @BindingAdapter("avatars")
    public static void loadAvatars(MutipleAvatarView iv, List<String> imgUrl) {
        // The url list is handed straight to the avatar view, which decides how many of the urls
        // to draw.
        iv.setmAvatars(imgUrl);
    }

    @BindingAdapter("bgColor")
    public static void loadBgColor(MutipleAvatarView iv, int bgColor) {
        iv.setBgColor(bgColor);
    }

    @BindingAdapter("defaultAvatar")
    public static void loaddefaultAvatar(MutipleAvatarView iv, int defaultAvatar) {
        iv.setLocalResBg(defaultAvatar);
    }

    @BindingAdapter("avatarType")
    public static void loadAvatarType(MutipleAvatarView iv, int avatarType) {
        iv.setType(avatarType);
    }

    @BindingAdapter("onLoadAvatar")
    public static void loadAvatar(RecycleImageView iv, String imgUrl) {
        // Appends the small-thumbnail postfix returned by YYImageUtils to the url before loading.
        // No placeholder is passed here, unlike the contact and search avatar loaders.
        ImageLoader.loadImage(iv, imgUrl + YYImageUtils.getThumbSmall());
    }

    @BindingAdapter("boldText")
    public static void setTextBold(YYTextView tv, boolean isBold) {
        tv.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @BindingAdapter("smallIcon")
    public static void setSmallIcon(RecycleImageView iv, int drawableId) {
        iv.setImageResource(drawableId);
    }

    @BindingAdapter("loadContactImg")
    public static void loadContactImg(CircleImageView iv, UserInfoViewItem item) {
        if (null != item) {
            // Uid 10 uses a fixed public-message drawable as the placeholder, and every other uid
            // uses the default avatar for its sex. The 75 postfix asks for a thumbnail-sized
            // image. A null item leaves the previous image in place.
            int defaultAvatar = item.getUid() == 10 ? R.drawable.icon_public_msg_avatar : AvatarUtils.getDefaultAvatar(item.getSex());
            ImageLoader.loadImage(iv, item.getAvatarUrl() + YYImageUtils.getThumbnailPostfix(75), defaultAvatar);
        }
    }

    @BindingAdapter("loadUserOnlineImg")
    public static void loadUserOnlineImg(YYImageView iv, UserOnlineDBBean onlineStatus) {
        // The small online dot appears only for users who are online and not in a room. Being in a
        // room, being offline or having no record all clear the image with resource 0.
        if (null != onlineStatus && onlineStatus.isOnline()) {
            if (onlineStatus.isInRoom()) {
                iv.setImageResource(0);
            } else {
                iv.setImageResource(R.drawable.shape_contact_user_status_online_small);
            }
        } else {
            iv.setImageResource(0);
        }
    }

    @BindingAdapter("loadOnlineSvga")
    public static void loadOnlineSvga(YYSvgaImageView iv, UserInfoViewItem data) {
        // The wave animation is shown only when the record exists, the user is online and the user
        // is in a room. Every other case falls through to the stop-and-hide branch.
        if (null != data && null != data.getUserOnlineDBBean() && data.getUserOnlineDBBean().isOnline()
            && data.getUserOnlineDBBean().isInRoom()) {
            iv.setVisibility(View.VISIBLE);

            DResource svgaResource = null;
            // The radio_video, multivideo and radio plugins get the video wave, and any other
            // in-room plugin gets the channel wave. StringUtils.equal is used, so a null plugin
            // name simply falls to the channel wave.
            if (StringUtils.equal(data.getUserOnlineDBBean().getChannelPlugin(), "radio_video") ||
                    StringUtils.equal(data.getUserOnlineDBBean().getChannelPlugin(), "multivideo") ||
                    StringUtils.equal(data.getUserOnlineDBBean().getChannelPlugin(), "radio")) {
                svgaResource = DR.follow_avatar_in_video_wave;
            } else {
                svgaResource = DR.follow_avatar_in_channel_wave;
            }
            DyResLoader.INSTANCE.loadSvga(iv, svgaResource, true);
        } else {
            // The animation is stopped before the view is hidden, so a recycled row does not keep
            // playing a wave it no longer shows.
            iv.stopAnimation();
            iv.setVisibility(View.GONE);
        }
    }

    //设置在房状态指示icon
    @BindingAdapter("loadUserStateInRoom")
    public static void loadUserStateInRoom(YYImageView iv, @Nullable UserOnlineDBBean onlineStatus) {
        if (null != onlineStatus && onlineStatus.isOnline() && onlineStatus.isInRoom()) {
            // Only radio_video and multivideo show the live icon. A plain radio room shows the
            // voice-room icon here, although loadOnlineSvga groups radio with the video plugins.
            if ("radio_video".equals(onlineStatus.getChannelPlugin()) || "multivideo".equals(onlineStatus.getChannelPlugin())) {
                iv.setImageResource(R.drawable.im_page_online_state_live);
            } else {
                iv.setImageResource(R.drawable.im_page_online_state_voice_room);
            }
        } else {
            iv.setImageResource(0);
        }
    }

    @BindingAdapter("loadHagoOfficial")
    public static void loadHagoOfficial(HagoOfficialLabel iv, long uid) {
        // Visibility changes only when the official-account lookup answers. Until then the label
        // keeps whatever visibility it had. A failed lookup hides it.
        IUserInfoService userInfoService = ServiceManagerProxy.getService(IUserInfoService.class);
        userInfoService.requestOfficialAccountAuth(uid, new IOfficialAccountAuthCallback() {

            @Override
            public void onSuccess(boolean isOfficial) {
                if (isOfficial) {
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed() {
                iv.setVisibility(View.GONE);
            }
        });
    }

    @BindingAdapter("loadBBSLogo")
    public static void loadBBSLogo(RecycleImageView iv, UserInfoViewItem item) {
        IUserInfoService userInfoService = ServiceManagerProxy.getService(IUserInfoService.class);
        // An official account only makes the image visible and loads no logo url. A non-official
        // account, or a failed lookup, falls back to setBBSLogo for the item's own logo.
        userInfoService.requestOfficialAccountAuth(item.getUid(), new IOfficialAccountAuthCallback() {

            @Override
            public void onSuccess(boolean isOfficial) {
                if (isOfficial) {  //官方帐号显示官方logo
                    iv.setVisibility(View.VISIBLE);
                } else {
                    setBBSLogo(iv, item);
                }

            }

            @Override
            public void onFailed() {
                setBBSLogo(iv, item);
            }
        });
    }

    /**
     * Shows the image and loads the item's bbs logo url when that url is non-empty. A null item or
     * an empty url hides the image.
     */
    public static void setBBSLogo(RecycleImageView iv, UserInfoViewItem item) {
        if (item != null && !TextUtils.isEmpty(item.getBbsLogo())) {
            iv.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv, item.getBbsLogo());
        } else {
            iv.setVisibility(View.GONE);
        }
    }

    //显示BBS奖牌
    @BindingAdapter("showBBSMedalToast")
    public static void showBBSMedalToast(RecycleImageView iv, UserInfoViewItem item) {
        IUserInfoService userInfoService = ServiceManagerProxy.getService(IUserInfoService.class);
        // The medal bubble is attached only to non-official accounts or when the lookup fails. An
        // official account leaves the view's existing click listener as it was.
        userInfoService.requestOfficialAccountAuth(item.getUid(), new IOfficialAccountAuthCallback() {

            @Override
            public void onSuccess(boolean isOfficial) {
                if (!isOfficial) {
                    setBBSLogoOnClick(iv);
                }
            }

            @Override
            public void onFailed() {
                setBBSLogoOnClick(iv);
            }
        });
    }

    public static void setBBSLogoOnClick(RecycleImageView iv) {
        // A tap shows the medal bubble anchored to this image view.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserMedalBubbleUtil.showBubble(iv);
            }
        });
    }

    @BindingAdapter("loadSearchFriendImg")
    public static void loadSearchFriendImg(CircleImageView iv, SearchFriend item) {
        if (item != null) {
            // View state 4 is the add-friend entry and shows the add button drawable instead of
            // loading an avatar. A null item leaves the image unchanged.
            if (item.getViewState() == 4) {
                iv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_friendlist_add_btn));
            } else {
                ImageLoader.loadImage(iv, item.getAvatarUrl() + YYImageUtils.getThumbnailPostfix(75),
                    AvatarUtils.getDefaultAvatar(item.getSex()));
            }
        }
    }

    @BindingAdapter("bindFollow")
    public static void bindFollow(FollowView followView, SearchFriend item) {
        if (null != item) {
            // The view stays enabled while not following and becomes disabled once the status
            // turns to following. This listener is set before the status is bound, so it also sees
            // the first status.
            followView.setFollowStatusListener((followStatus, oldStatus) -> followView.setEnabled(!followStatus.isFollow()));
            followView.setBoldStyle();
            // Enter type 19 is used twice: converted to a path by FollowerUtils for the follow
            // request, and sent as the follow_enter_type value in analytics.
            final String enterType = String.valueOf(19);
            followView.setClickInterceptor(new IFollowClickInterceptor() {
                @Override
                public boolean interceptor(RelationInfo followStatus) {
                    // The interceptor logs follow_click when not yet following and no_follow_click
                    // when already following. It returns false in both branches.
                    if (!followStatus.isFollow()) {

                            HiidoStatis.reportEvent(HiidoEvent.obtain()
                                    .eventId("20028823")
                                    .put("function_id",
                                            "follow_click")
                                    .put("follow_enter_type",
                                            enterType));

                    } else {

                        HiidoStatis.reportEvent(HiidoEvent.obtain()
                                .eventId("20028823")
                                .put("function_id",
                                        "no_follow_click")
                                .put("follow_enter_type",
                                        enterType));

                    }
                    return false;
                }
            });
            followView.bindFollowStatus(item.getUid(), FollowerUtils.INSTANCE.enterType2ePath(enterType));

        }
    }

    @BindingAdapter("bindText")
    public static void bindText(YYTextView tv, UserInfoViewItem item) {
        if (null != item) {
            if (StringUtils.isEmpty(item.getCity())) {
                // Shows the age, plus ", city" when a city is present. Example: age 25 with city C
                // gives "25 , C", and age 25 with an empty city gives "25". A null item leaves the
                // text unchanged.
                tv.setText(StringUtils.formatWitUSLocal("%d", DateUtils.getAge(item.getBirthday())));
            } else {
                tv.setText(StringUtils.formatWitUSLocal("%d , %s", DateUtils.getAge(item.getBirthday()), item.getCity()));
            }

        }
    }

    @BindingAdapter("bindFollow")
    public static void bindFollow(FollowView followView, UserInfoViewItem item) {
        if (null != item) {
            // Uid 10 hides the follow button. Every other uid binds with enter type 21 and is made
            // visible again, which undoes a hide left on a recycled row.
            if (item.getUid() == 10) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setBoldStyle();
                final String enterType = String.valueOf(21);
                // Unlike the search-result overload, no status listener is set here, so the button
                // is not disabled after following.
                followView.bindFollowStatus(item.getUid(), FollowerUtils.INSTANCE.enterType2ePath(enterType));
                followView.setVisibility(View.VISIBLE);
                followView.setClickInterceptor(new IFollowClickInterceptor() {
                    @Override
                    public boolean interceptor(RelationInfo followStatus) {
                        if (!followStatus.isFollow()) {
                                HiidoStatis.reportEvent(HiidoEvent.obtain()
                                        .eventId("20028823")
                                        .put("function_id",
                                                "follow_click")
                                        .put("follow_enter_type",
                                                enterType));
                        } else {
                                HiidoStatis.reportEvent(HiidoEvent.obtain()
                                        .eventId("20028823")
                                        .put("function_id",
                                                "no_follow_click")
                                        .put("follow_enter_type",
                                                enterType));

                        }
                        return false;
                    }
                });
            }

        }

    }

    /**
     * All three attributes must be bound for Data Binding to pick this overload. The viewType
     * attribute feeds the viewState parameter, and 4 again selects the add button.
     */
    @BindingAdapter({"url", "sex", "viewType"})
    public static void loadSearchFriendImg(CircleImageView iv, String url, int sex, int viewState) {
        if (viewState == 4) {
            iv.setImageDrawable(ResourceUtils.getDrawable(R.drawable.icon_friendlist_add_btn));
        } else {
            ImageLoader.loadImage(iv, url + YYImageUtils.getThumbnailPostfix(75), AvatarUtils.getDefaultAvatar(sex));
        }
    }

    /**
     * One formatter is shared by every call. Its day-month-year pattern uses the default locale
     * read when the class loads. Example: time 0 in a UTC time zone formats as "01-01-1970".
     */
    private static SimpleDateFormat newStrangeFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    @BindingAdapter("setNewStrangeTime")
    public static void setNewStrangeTime(YYTextView v, long time) {
        v.setText(newStrangeFormat.format(new Date(time)));
    }

    /**
     * With requireAll false, an unbound attribute gets its type's default value: 0 for the
     * timestamp and false for the flag.
     */
    @BindingAdapter(value = {"setTimeStr", "isNewStranger"}, requireAll = false)
    public static void setTimeStr(YYTextView tv, long ts, boolean isNewStranger) {
        // The new-stranger label takes priority over any timestamp.
        if (isNewStranger) {
            tv.setText(ResourceUtils.getString(R.string.tips_drawer_new));
            return;
        }
        long currentTs = System.currentTimeMillis();
        // Elapsed time in whole seconds. A timestamp in the future makes it negative, and it then
        // falls into the "now" branch.
        long distance = (currentTs - ts) / 1000;
        if (distance <= 60) {
            tv.setText(ResourceUtils.getString(R.string.now));
        } else if (distance <= 3600) {
            int min = (int) (distance / 60);
            tv.setText(ResourceUtils.getString(min == 1 ? R.string.x_min : R.string.x_mins, min));
        } else if (distance <= 86400) {
            int hour = (int) (distance / 60 / 60);
            tv.setText(ResourceUtils.getString(hour == 1 ? R.string.x_hour : R.string.x_hours, hour));
        } else if (distance <= 30 * 86400) {
            int days = (int) (distance / 24 / 60 / 60);
            tv.setText(ResourceUtils.getString(days == 1 ? R.string.x_day : R.string.x_days, days));
        } else {
            // A month is counted as 30 days. Example: 45 days gives 3,888,000 seconds, and
            // dividing by 2,592,000 gives 1, so the singular month string is used.
            int month = (int) (distance / 30 / 24 / 60 / 60);
            tv.setText(ResourceUtils.getString(month == 1 ? R.string.x_month : R.string.x_months, month));
        }

    }

    @BindingAdapter("onClickAddFriendBtn")
    public static void onClick(View view, SearchFriend data) {
        // Sends the add-friend notification with the search result, even when it is null, and logs
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_FRIENDS, data));
            }
        });
    }

    @BindingAdapter({"onClickAddFriendBtn", "from"})
    public static void onClick(YYRelativeLayout view, SearchFriend data, String from) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The notification is sent before any analytics and whatever the result and origin
                // are. Only the reporting below depends on them.
                NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_FRIENDS, data));
                // For fromType 5, tag 2 reports page 2 and tag 3 reports page 1. A from of
                // "imSuggest" reports entry 2 and "imFriend" entry 3. fromType 2 sends a search report plus an
                // entry 4 report with no page, and other combinations send nothing. Putting the
                // literal first lets from be null.
                if (data != null && data.getFromTag() == 2 && data.getFromType() == 5 && "imSuggest".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803")
                            .put("function_id", "1")
                            .put("ent_id", "2")
                            .put("page_id", "2")
                            .put("act_uid", String.valueOf(data.getUid())));
                } else if (data != null && data.getFromTag() == 3 && data.getFromType() == 5 && "imSuggest".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803")
                            .put("function_id", "1")
                            .put("ent_id", "2")
                            .put("page_id", "1")
                            .put("act_uid", String.valueOf(data.getUid())));
                } else if (data != null && data.getFromTag() == 3 && data.getFromType() == 5 && "imFriend".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803")
                            .put("function_id", "1")
                            .put("ent_id", "3")
                            .put("page_id", "1")
                            .put("act_uid", String.valueOf(data.getUid())));
                } else if (data != null && data.getFromTag() == 2 && data.getFromType() == 5 && "imFriend".equals(from)) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803")
                            .put("function_id", "1")
                            .put("ent_id", "3")
                            .put("page_id", "2")
                            .put("act_uid", String.valueOf(data.getUid())));
                } else if (data != null && data.getFromType() == 2) {
                    HiidoStatis.reportEvent(
                            HiidoEvent.obtain().eventId("20023791")
                                    .put("function_id", "search_add_friends"));

                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023803")
                            .put("function_id", "1")
                            .put("ent_id", "4")
                            .put("act_uid", String.valueOf(data.getUid()))
                    );

                }
            }
        });
    }

    @BindingAdapter({"goToIm", "from"})
    public static void goToIm(YYRelativeLayout view, long uid, String from) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These checks call equals on from, so each analytics branch fires only for its
                // exact origin value. Other origins log nothing.
                if (from.equals("imRecentMatch")) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023783")
                            .put("function_id", "head_click"));
                }


                if (from.equals("imContactUser")) {
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023789")
                        .put("function_id", "enter_message_click")
                    );
                }

                // The IM page always opens for the bound uid with 0 as the second value, but only
                // when the IM service is available.
                ImPageSourceData imPageBean = new ImPageSourceData(uid, 0);
                if (ServiceManagerProxy.getService(ImService.class) != null) {
                    ServiceManagerProxy.getService(ImService.class).openImPage(imPageBean);
                }
            }
        });
    }

    @BindingAdapter("onBindingDownloadView")
    public static void onBindingDownloadView(GameDownloadingView mDownloadView, ChatSession data) {

        // For game public and game push sessions, the last message is read as an ImMessageDBBean,
        // and its reserve1 field is the game id looked up in the game info service.
        if (data instanceof GamePublicChatSession || data instanceof GamePushChatSession) {
            ImMessageDBBean imMessageDBBean = (ImMessageDBBean) data.getLastMessage();
            GameInfo gameInfo = ServiceManagerProxy.getServiceManager()
                .getService(IGameInfoService.class).getGameInfoByGid(imMessageDBBean.getReserve1());
            // If no game info is found, visibility is left untouched. The view may keep the state
            // from a previous binding.
            if (null != gameInfo) {
                // The view is set up as a compact download indicator: type 2, a 30 dp progress bar
                // with a 20 dp pause image, the pause text hidden and progress shown. The game
                // info is set last, after all the styling.
                mDownloadView.setMarkBackground(0xB3000000);
                int width = DpToPxDef.RESOLUTION_30_DP;
                int pauseImgWidth = DpToPxDef.RESOLUTION_20_DP;
                mDownloadView.setVisibility(View.VISIBLE);
                mDownloadView.setType(2);
                mDownloadView.setProgressBarWidth(width);
                mDownloadView.setBorderRadius(45);
                mDownloadView.setDefaultProgressBarWidth(width);
                mDownloadView.setPauseImgSize(pauseImgWidth);
                mDownloadView.setProgressBarDrawable(R.drawable.download_ffc102_progress_bar);
                mDownloadView.setPauseTextVisibility(View.GONE);
                mDownloadView.setProgressShow(true);
                mDownloadView.setDownloadViewType(2);
                mDownloadView.setGameInfo(gameInfo);
            }
        } else {
            mDownloadView.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("setDataBindingAdapter")
    public static <Adapter extends DataBindingListAdapter> void setAdapter(AbsListView lv, Adapter mAdapter) {
        // Three overloads cover a plain AbsListView, the pull-to-refresh list and the horizontal
        // list. Data Binding chooses one by the view's declared type.
        lv.setAdapter(mAdapter);
    }

    @BindingAdapter("setDataBindingAdapter")
    public static <Adapter extends DataBindingListAdapter> void setAdapter(PullToRefreshListView lv, Adapter mAdapter) {
        lv.setAdapter(mAdapter);
    }

    @BindingAdapter("setDataBindingAdapter")
    public static <Adapter extends DataBindingListAdapter> void setAdapter(HListView lv, Adapter mAdapter) {
        lv.setAdapter(mAdapter);
    }

    @BindingAdapter("addAdViewToContainer")
    public static void addAdViewToContainer(YYRelativeLayout v, ChatSession chatSession) {

    }

    @BindingAdapter("setZodiacIcon")
    public static void setZodiacIcon(YYTextView view, String birthday) {
         // The zodiac drawable for the birthday goes in the start (left) slot at its intrinsic
         // size, and the zeros clear the other three compound drawables.
         int drawable = ZodiacUtils.INSTANCE.getZodiacIcon(birthday);
         view.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
    }

    @BindingAdapter({"ondataNew", "addAdViewToContainer"})
    public static void onAdSessionDataChange(YYRelativeLayout container, String data, AdChatSession session) {
        // Both attributes must be bound. A change to either value runs this method again, and each
        // run asks for a new ad.
        if (null == container) {
            return;
        }
        if (session instanceof AdChatSession) {
            IServiceManager serviceManager = session.getmServiceManager();
            IAdService adService = serviceManager.getService(IAdService.class);
            // Requests ad slot 5 into the container. On success the container is shown at full
            // parent width with wrapped height. Load errors do nothing.
            adService.loadAd(5, container, new IAdCallback() {
                @Override
                public void onAdLoadSuccess(AdEntity adEntity) {
                    if (null != container) {
                        container.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        container.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onError(int error, String msg) {

                }

                @Override
                public void onAdClickClose() {
                    // When the ad is closed, the container stays VISIBLE but collapses to zero
                    // height and loses its children. A notification then asks for the ad session
                    // to be removed from the chat list.
                    super.onAdClickClose();
                    if (null != container) {
                        container.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        layoutParams.height = 0;
                        container.setLayoutParams(layoutParams);
                        container.removeAllViews();
                    }

                    NotificationCenter.getGlobalInstance().notify(
                        Notification.obtain(ImNotificationDef.CHAT_REMOVE_AD_SESSION));
                }
            });
        }
    }
}
