/*
 * Builds and drives a floating in-app push toast that shows a name, content text, an avatar and an
 * optional action button. Callers fill it either with setType or setWemeetMatchesType (a
 * NotifyPushType constant, plus an ext map and BBS data set separately) or with updateView and a
 * NotifyPushToastInfo. Taps on the action button or its animated variant go through onClick, which
 * reports stats and routes to the OnPushClickListener by mType. Taps on the content area go
 * through contentClick. mType, mExtMap, mJumpBBSDetailsData and notifyPushToastInfo must be set
 * before the user taps, because the click handlers only read them. Detaching stops the animation
 * and countdown and releases listeners.
 */
package com.yy.im.pushnotify;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGAImageView;
import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.common.Callback;
import com.yy.appbase.data.oas.OfficialAccountsDb;
import com.yy.appbase.data.oas.OfficialAccountsMsgDb;
import com.yy.appbase.extlayer.IExtViewService;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.notify.NotifyPushToastInfo;
import com.yy.appbase.notify.OnPushLayoutAnimateListener;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.appbase.useractionstat.UserEnterActionStat;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.FontUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.svga.SvgaLoader;
import com.yy.hiyo.game.service.bean.GameContextDef;
import com.yy.im.R;
import com.yy.im.hiido.OfficialDataReportManager;
import com.yy.im.model.JumpBBSDetailsData;
import com.yy.im.session.bean.ImOasSessionBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * 推送toast
 */
public class MessageToastView extends BaseMessageToastView implements View.OnClickListener {

    /**
     * PK邀请
     */
    public static final int TYPE_PK_INVITE = 0;

    /**
     * Starts at -1, which matches none of the type constants, so no type-specific click branch
     * runs until setType or setWemeetMatchesType assigns a real type.
     */
    private int mType = -1;

    /**
     * Wemeet配对成功
     */
    public static final int TYPE_WEMEET_MATCHES = 2;

    /**
     * 陪聊消息
     */
    public static final int TYPE_QUIZ_CHAT = 5;

    /**
     * 语音房邀请
     */
    public static final int TYPE_VOICE_ROOM_INVITE = 6;

    /**
     * 群消息
     */
    public static final int TYPE_GROUP_MSG = 8;

    /**
     * 频道邀请消息
     */
    public static final int TYPE_CHANNEL_INVITE = 9;

    /**
     * 频道消息
     */
    public static final int TYPE_CHANNEL_MSG = 10;

    /**
     * Deeplink游戏消息
     */
    public static final int TYPE_DEEPLINK_GAME_MSG = 11;

    /**
     * 游戏频道运营消息推送
     *
     */
    public static final int TYPE_OFFICIAL_GAME_TO_CHANNEL =12;

    /**
     * 广场动态消息
     */
    public static final int TYPE_BBS_MSG = 13;


    /**
     * 资料认证审核通过
     */
    public static final int TYPE_PROFILE_CERTIFICATION =14;

    /**
     * 平台系统好友
     */
    public static final int TYPE_PLATFORM_FRIEND =15;

    /**
     * 游戏运营消息
     */
    public static final int TYPE_GAME_OFFICIAL =16;

    /**
     * 兴趣标签更新推送
     */
    public static final int TYPE_INTEREST_LABEL =17;

    /**
     * The values 1, 3, 4 and 7 are not in this set, so the IntDef lint check rejects them as
     * arguments to setType, jumpToChat or jumpToChannel.
     */
    @IntDef(value = {
        TYPE_PK_INVITE,
        TYPE_WEMEET_MATCHES,
        TYPE_QUIZ_CHAT,
        TYPE_VOICE_ROOM_INVITE,
        TYPE_GROUP_MSG,
        TYPE_CHANNEL_INVITE,
        TYPE_CHANNEL_MSG,
        TYPE_DEEPLINK_GAME_MSG,
        TYPE_OFFICIAL_GAME_TO_CHANNEL,
        TYPE_BBS_MSG,
        TYPE_PROFILE_CERTIFICATION,
        TYPE_PLATFORM_FRIEND,
        TYPE_GAME_OFFICIAL,
        TYPE_INTEREST_LABEL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotifyPushType {
    }

    /**
     * Views looked up once in findViews from the layout inflated in the constructor; every setter
     * afterwards only changes their text, images and visibility.
     */
    private Context mContext;
    private View mRoot;
    private RoundImageView mIvHeader;
    private YYTextView mTvName;
    private YYTextView mTvContent;
    private YYTextView mTvAction;

    /**
     * setType shows normalLayout and hides wemeetMatchLayout; setWemeetMatchesType does the
     * reverse, so exactly one of the two is visible after either call.
     */
    private YYLinearLayout normalLayout;
    private YYLinearLayout wemeetMatchLayout;
    private YYTextView wemeetNameTv;
    private CircleImageView wemeetHeader1;
    private CircleImageView wemeetHeader2;

    /**
     * Container for the animated action button shown by updateView for push types 3 and 4 instead
     * of mTvAction; it shares the onClick handler, but its id matches no type-specific branch
     * there.
     */
    private View mToastActionV2Container;
    private SVGAImageView mToastActionV2Svga; // 入座通知动画

    /**
     * Toggled only by showFriendTag and hideFriendTag.
     */
    private View mFriendTag;

    /**
     * Returned by getContentLayout for the base class; contentClick passes its id to jumpToType so
     * the listener can tell a content tap from a button tap.
     */
    private View mContentLayout;

    private static final int SEX_FEMALE = 0;
    private static final int SEX_MALE = 1;

    /**
     * Used both for PK game starts in onClick and for getPkId; it may be null, and getPkId guards
     * against that.
     */
    private GameMessageModel mGameMessageModel;

    /**
     * Every listener call in this class is null-checked, so the toast still hides and reports
     * exits when no listener is set.
     */
    private OnPushClickListener mOnPushClickListener;

    /**
     * Keys read at click time are "inviteUrl", "fromUid", "roomId", "roomToken", "roomSource",
     * "url" and "data"; the voice-room and channel branches check it for null, the other readers
     * use it directly.
     */
    private Map<String, Object> mExtMap;

    /**
     * Kept so that onCountdown can rebuild the button label and so that both click paths can pass
     * the same info to jumpToType.
     */
    private NotifyPushToastInfo notifyPushToastInfo;

    /**
     * Pixel size for the gift icon's width and height, computed once when the class loads.
     */
    private static final int GIFT_ICON_SIZE = ResolutionUtils.dip2Px(25f);
    /**
     * Suffix appended to every avatar and gift URL loaded through it, so the image service is
     * asked for the size-75 thumbnail.
     */
    private static final String IMAGE_THUMBNAIL = YYImageUtils.getThumbnailPostfix(75);
    private static final String SIT_DOWN_NOTIFY_SVGA = "voice_game_room.svga";
    /**
     * Read only by contentClick, and only when mType is TYPE_BBS_MSG; without it a BBS content tap
     * falls through to the generic listener path.
     */
    private JumpBBSDetailsData mJumpBBSDetailsData;
    /**
     * Whole seconds left on the button label; seeded from the info duration in updateView and
     * decremented once per onCountdown.
     */
    private int mCurrentCountdownTime;

    /**
     * Fills the normal layout for one push type: text, name and avatar first, then the action
     * button by type. headUrl must not be null, because isEmpty is called on it directly; an empty
     * headUrl leaves whatever avatar the view already shows.
     */
    public void setType(@NotifyPushType int type, SpannableStringBuilder spannable, String name, String headUrl,
                        int sex) {
        mType = type;
        normalLayout.setVisibility(View.VISIBLE);
        wemeetMatchLayout.setVisibility(View.GONE);
        mTvContent.setText(spannable);
        mTvName.setText(name);
        // Any sex value other than SEX_FEMALE, including SEX_MALE or an unknown value, falls back
        // to the male placeholder.
        int defaultResId = R.drawable.icon_avatar_default_male;
        if (sex == SEX_FEMALE) {
            defaultResId = R.drawable.icon_avatar_default_female;
        }
        if (!headUrl.isEmpty()) {
            ImageLoader.loadImage(mIvHeader, headUrl + IMAGE_THUMBNAIL, defaultResId);
        }
        // Some cases override the content just set from spannable. TYPE_QUIZ_CHAT and
        // TYPE_OFFICIAL_GAME_TO_CHANNEL change only the button text and leave its visibility as it
        // was.
        switch (type) {
            case TYPE_PK_INVITE:
            case TYPE_DEEPLINK_GAME_MSG:
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            case TYPE_QUIZ_CHAT:
                mTvAction.setText(ResourceUtils.getString(R.string.btn_quiz_message_chat));
                break;
            case TYPE_VOICE_ROOM_INVITE:
                mTvContent.setText(StringUtils.getHtmlText(R.string.tips_channel_invite_toast));
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            case TYPE_GROUP_MSG:
                mTvContent.setText(spannable);
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.btn_quiz_message_chat));
                break;
            case TYPE_CHANNEL_INVITE:
                mTvContent.setText(spannable);
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.im_push_join));
                break;
            // Replaces the avatar loaded above with a fixed public-message drawable, whatever
            // headUrl held.
            case TYPE_OFFICIAL_GAME_TO_CHANNEL:
                ImageLoader.loadImage(mIvHeader, R.drawable.icon_public_msg_avatar);
                mTvAction.setText(ResourceUtils.getString(R.string.short_tips_tab_challenge));
                break;
            case TYPE_BBS_MSG:
                mTvAction.setVisibility(View.GONE);
                break;
            case TYPE_PROFILE_CERTIFICATION:
                mTvAction.setVisibility(View.GONE);
                break;
            case TYPE_PLATFORM_FRIEND:
                mTvAction.setVisibility(View.GONE);
                break;
            case TYPE_GAME_OFFICIAL:
                mTvContent.setText(spannable);
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.btn_game_officila_toast));
                break;
            // Hides the name and replaces both the avatar and the content with fixed resources, so
            // for this type only the type argument decides what is shown.
            case TYPE_INTEREST_LABEL:
                mTvName.setVisibility(View.GONE);
                ImageLoader.loadImage(mIvHeader, "", R.drawable.icon_float_toast_hago_avatar);
                mTvContent.setText(ResourceUtils.getString(R.string.tips_choose_prefer_game_type));
                mTvAction.setVisibility(View.VISIBLE);
                mTvAction.setText(ResourceUtils.getString(R.string.btn_game_officila_toast));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the toast into this view and wires the views; the type or info setters must still
     * be called before the toast is shown.
     */
    public MessageToastView(Context context, OnPushLayoutAnimateListener listener, GameMessageModel gameMessageModel) {
        super(context);
        mGameMessageModel = gameMessageModel;
        mContext = context;
        // With attachToRoot set to true, inflate returns this view itself, so mRoot is the toast
        // rather than the layout's own root.
        mRoot = LayoutInflater.from(context).inflate(R.layout.layout_im_toast_window, this, true);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets child views draw outside the toast's bounds, so an avatar or animation placed past
        // the edge is not cut off.
        this.setClipChildren(false);
        findViews(mRoot);
        setMPushLayoutAnimateListener(listener);
    }

    private void findViews(View root) {
        mIvHeader = root.findViewById(R.id.iv_im_toast_header);
        mTvAction = root.findViewById(R.id.tv_im_toast_action);
        mTvContent = root.findViewById(R.id.tv_im_toast_content);
        mTvName = root.findViewById(R.id.tv_im_toast_name);
        mTvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTvAction.setTypeface(FontUtils.getTypeFace(FontUtils.FontType.HagoTitle));
        mFriendTag = root.findViewById(R.id.iv_im_toast_friend_tag);
        mContentLayout = root.findViewById(R.id.content_layout);

        normalLayout = root.findViewById(R.id.layout_normal);
        wemeetMatchLayout = root.findViewById(R.id.laout_wemeet_matches);
        wemeetNameTv = root.findViewById(R.id.tv_wemeet_name);
        wemeetHeader1 = root.findViewById(R.id.iv_wemeet_header1);
        wemeetHeader2 = root.findViewById(R.id.iv_wemeet_header2);

        // 重构ui
        mToastActionV2Container = root.findViewById(R.id.toast_action_container);
        // The V2 container and mTvAction both use this view as their listener; onClick tells them
        // apart by view id.
        mToastActionV2Container.setOnClickListener(this);
        mToastActionV2Svga = root.findViewById(R.id.im_toast_action_svga);
        YYTextView tvActionV2 = root.findViewById(R.id.tv_im_toast_action_v2);
        FontUtils.setFontType(tvActionV2, FontUtils.getTypeFace(FontUtils.FontType.HagoTitle));

        mTvAction.setOnClickListener(this);
    }

    /**
     * Fills the view from a push info object and picks the action style by push type. Type 4 also
     * turns the avatar into a rounded rectangle with an 8dp corner radius. A null info is still
     * stored and then nothing else changes.
     */
    public void updateView(NotifyPushToastInfo info) {
        notifyPushToastInfo = info;
        if (null == info) {
            return;
        }
        // A null title hides the name, but a non-null title does not make it visible again, so a
        // view hidden earlier stays hidden.
        if (info.getPushTittle() == null) {
            mTvName.setVisibility(GONE);
        } else {
            mTvName.setText(info.getPushTittle());
        }
        if (info.getPushType() == 4) {
            mIvHeader.setType(1);
            mIvHeader.setBorderRadius(ResolutionUtils.dip2Px(8f));
            // 显示入座通知的ui布局 显示带有动画的ui
            mTvAction.setVisibility(View.GONE);
            mToastActionV2Container.setVisibility(View.VISIBLE);
            this.playSitDownNotifySvga();
        } else if (info.getPushType() == 3) {
            mTvAction.setVisibility(View.GONE);
            mToastActionV2Container.setVisibility(View.VISIBLE);
            this.playSitDownNotifySvga();
        } else {
            mTvAction.setVisibility(View.VISIBLE);
            mToastActionV2Container.setVisibility(View.GONE);
            if (TextUtils.isEmpty(info.getButtonText())) {
                mTvAction.setVisibility(View.GONE);
            } else {
                mTvAction.setText(info.getButtonText());
            }
        }
        // Integer division truncates, so a duration of 5500 ms gives 5 and the label first reads
        // "<button> (5s)". The countdown label then overrides the plain text set above.
        if (info.getWhetherCountdown()) {
            mCurrentCountdownTime = info.getDuration() / 1000;
            mTvAction.setText(notifyPushToastInfo.getButtonText() + " (" + mCurrentCountdownTime + "s)");
            startCountdown();
        }
        if (TextUtils.isEmpty(info.getPushContent())) {
            mTvContent.setVisibility(View.GONE);
        } else {
            updatePushContent(info);
        }
        // A non-null URL is loaded as a thumbnail, with a sex-based default avatar while it loads
        // or if it fails. A blurred avatar asks for the much smaller size-10 thumbnail, since
        // blurring hides the detail anyway.
        if (info.getImgUrl() != null) {
            if (info.getWhetherBlur()) {
                ImageLoader.loadBlurImage(mIvHeader, info.getImgUrl() + YYImageUtils.getThumbnailPostfix(10),
                                          AvatarUtils.getDefaultAvatarSmall(info.getSex()));
            } else {
                ImageLoader.loadImage(mIvHeader, info.getImgUrl() + IMAGE_THUMBNAIL,
                                      AvatarUtils.getDefaultAvatarSmall(info.getSex()));
            }
        } else {
            // 先通过resId判断
            if (info.getImgResId() != 0) {
                // This path sets the background rather than the image, so an image loaded into
                // mIvHeader earlier would be drawn on top of it.
                mIvHeader.setBackgroundResource(info.getImgResId());
            } else {
                mIvHeader.setBackgroundResource(R.drawable.ico_hago);
            }

        }
    }

    /**
     * Each tick decrements the seconds and rewrites the label; with 5 seconds the label goes to
     * "<button> (4s)" on the first tick. The counter is not clamped at zero.
     */
    @Override
    public void onCountdown() {
        super.onCountdown();
        mCurrentCountdownTime--;
        mTvAction.setText(notifyPushToastInfo.getButtonText() + " (" + mCurrentCountdownTime+ "s)");
    }

    /**
     * Text show type 2 swaps the plain content for a gift summary built from extra string 2 as the
     * gift image URL and the props count; any other value shows the push content as it is.
     */
    private void updatePushContent(NotifyPushToastInfo info) {
        if (info.getTextShowType() == 2) {
            bindGiftMsg(info.getExtraString2(), info.getPropsCount());
        } else {
            mTvContent.setText(info.getPushContent());
        }
    }

    /**
     * Formats the gift summary string with the count, styles it at size 13 in black, and replaces
     * the "[gift]" marker with the thumbnail image, using the gift-box drawable as a fallback.
     */
    private void bindGiftMsg(String giftUrl, int giftCount) {
        ChainSpan.of()
                .append(ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(giftCount)),
                        new Object[] {TextSpan.of().size(13).color(Color.BLACK).build()})
                .replaceImage("[gift]", giftUrl + IMAGE_THUMBNAIL, GIFT_ICON_SIZE,
                              GIFT_ICON_SIZE, R.drawable.icon_gift_box, MarginInfo.of())
                .onFinish(new Callback<Spannable>() {
                    // The content text is set only when the span finishes building, so mTvContent
                    // keeps its earlier text until then.
                    @Override
                    public void onResponse(Spannable data) {
                        mTvContent.setText(data);
                    }
                })
                .build();
    }

    /**
     * All click work is wrapped in a runnable and handed, with the context, to the extension view
     * service's jumpWithExecTask, which decides when it runs.
     */
    @Override
    public void onClick(View v) {
         Runnable execRunable = () -> {

             // The stat label uses the visible name if there is one, otherwise the visible
             // content; with both hidden, no window-click stat is sent.
             if (mTvName != null
                 && mTvName.getText() != null
                 && mTvName.getVisibility() == View.VISIBLE) {
                 UserEnterActionStat.onFloawWindowClick("FloawToast:" + mTvName.getText().toString());
             } else if (mTvContent != null
                        && mTvContent.getText() != null
                        && mTvContent.getVisibility() == View.VISIBLE) {
                 UserEnterActionStat.onFloawWindowClick("FloawToast:" + mTvContent.getText().toString());
             }
             if (mOnPushClickListener != null) {
                 mOnPushClickListener.statClick();
             }
             // Only the interest-label branch sets this, because it leaves by hiding and timing
             // out itself and must not also report "onExitByClick".
             boolean isNotifyAllListener = false;
             int id = v.getId();
             // Only taps on the plain action button reach the type-specific branches; the V2
             // container goes straight to the exit notice and jumpToType.
             if (id == R.id.tv_im_toast_action) {
                 if (mType == TYPE_PK_INVITE) {
                     if (mOnPushClickListener != null) {
                         mOnPushClickListener.startGame(mGameMessageModel);
                     }
                 } else if (mType == TYPE_WEMEET_MATCHES || mType == TYPE_QUIZ_CHAT) {
                     if (null != mOnPushClickListener) {
                         mOnPushClickListener.jumpToChat(mType);
                     }
                 } else if (mType == TYPE_VOICE_ROOM_INVITE) {
                     // An "inviteUrl" entry opens a web page. Otherwise the room is joined with
                     // "roomId", "roomToken" and "roomSource", and a missing "fromUid" becomes 0.
                     if (null != mOnPushClickListener && null != mExtMap) {
                         String inviteUrl = (String) mExtMap.get("inviteUrl");
                         if (StringUtils.isNotEmpty(inviteUrl)) {
                             mOnPushClickListener.jumpToWeb(inviteUrl);
                         } else {
                             // The cast to Long means "fromUid" must be stored as a Long object,
                             // not as an Integer or a String.
                             Object fromUid = mExtMap.get("fromUid");
                             mOnPushClickListener
                                     .jumpToRoom((String) mExtMap.get("roomId"), (String) mExtMap.get("roomToken"),
                                                 fromUid != null ? (Long) fromUid : 0, (String) mExtMap.get("roomSource"));
                         }
                     }
                 } else if ((mType == TYPE_CHANNEL_INVITE || mType == TYPE_CHANNEL_MSG) &&
                     null != mExtMap) {
                     // Unlike the voice-room branch, the map check comes before the listener
                     // check; with no ext map, a channel tap does nothing type-specific but still
                     // reaches jumpToType below.
                     if (null != mOnPushClickListener) {
                         mOnPushClickListener.jumpToChannel((String) mExtMap.get("roomId"),
                                                            (String) mExtMap.get("roomToken"),
                                                            mType);
                     }
                 } else if (mType == TYPE_DEEPLINK_GAME_MSG) {
                     if (null != mOnPushClickListener) {
                         mOnPushClickListener.startGameFlow(GameContextDef.JoinFrom.FROM_DEEP_LINK);
                     }
                 } else if (mType == TYPE_OFFICIAL_GAME_TO_CHANNEL) {
                     if (null != mOnPushClickListener) {
                         mOnPushClickListener.jumpToGameChannel();
                     }
                 } else if (mType == TYPE_GAME_OFFICIAL) {
                     if (null != mOnPushClickListener) {
                         // The instanceof test also rejects a missing "url" entry, since null is
                         // never an instance; the open-account click is reported only after the
                         // URL has been handled.
                         if (mExtMap.get("url") instanceof String) {
                             mOnPushClickListener.handleUrl((String) mExtMap.get("url"));
                             reportClick();
                         }
                     }
                 } else if (mType == TYPE_INTEREST_LABEL) {
                     // The toast is hidden and timed out at once; the jump to interest-label
                     // selection is posted to the main thread 300 ms later, and the listener is
                     // checked only at that moment.
                     onActivelyHide(false);
                     isNotifyAllListener = true;
                     onTimeOutExit();
                     YYTaskExecutor.postToMainThread(new Runnable() {
                         @Override
                         public void run() {
                             if (null != mOnPushClickListener) {
                                 mOnPushClickListener.jumpToChooseInterestLabel();
                             }
                         }
                     }, 300);
                 }
             }

             // Every other click, including a button tap whose type matches no branch, reports an
             // exit by click to the layout listeners.
             if(!isNotifyAllListener) {
                 notifyAllPushLayoutListener("onExitByClick");
             }
             // Always the last step, so the listener gets the push info and the tapped view id
             // after any type-specific jump.
             if (mOnPushClickListener != null) {
                 mOnPushClickListener.jumpToType(notifyPushToastInfo, id);
             }
        };

        // The service is used without a null check, so IExtViewService must be registered with
        // ServiceManagerProxy before any tap arrives.
        IExtViewService viewService = ServiceManagerProxy.getInstance()
            .getService(IExtViewService.class);
        viewService.jumpWithExecTask(this.getContext(), execRunable);
    }
    
    /**
     * Reports a click on an official-account message from the first message of the session stored
     * under "data". Nothing is reported unless that entry is an ImOasSessionBean whose account has
     * at least one message.
     */
    private void reportClick() {
        if(!(mExtMap.get("data") instanceof ImOasSessionBean)) {
            return;
        }
        ImOasSessionBean bean = (ImOasSessionBean) mExtMap.get("data");
        if (bean.getOasDb() == null || FP.empty(bean.getOasDb().getMsgs())) {
            return;
        }

        OfficialAccountsDb db = bean.getOasDb();
        // Only index 0 is reported, even when the account holds several messages.
        OfficialAccountsMsgDb msgDb = db.getMsgs().get(0);
        OfficialDataReportManager.INSTANCE.reportMsgClick(db.getSaid(), msgDb.getMsgId(), "3", false,
            4, 1, 0);
    }

    /**
     * Shows the two-avatar match layout instead of the normal one, each avatar with its own
     * sex-based default. The URLs are appended to without a check, so a null URL becomes "null"
     * plus the suffix.
     */
    public void setWemeetMatchesType(@NotifyPushType int type, String name, String headUrlOne, String headUrlTwo,
                                     int sexOne, int sexTwo) {
        mType = type;
        normalLayout.setVisibility(View.GONE);
        wemeetMatchLayout.setVisibility(View.VISIBLE);

        wemeetNameTv.setText(name);
        int defaultResId = R.drawable.icon_avatar_default_male;
        if (sexOne == SEX_FEMALE) {
            defaultResId = R.drawable.icon_avatar_default_female;
        }
        ImageLoader.loadImage(wemeetHeader1, headUrlOne + IMAGE_THUMBNAIL, defaultResId);
        defaultResId = R.drawable.icon_avatar_default_male;
        if (sexTwo == SEX_FEMALE) {
            defaultResId = R.drawable.icon_avatar_default_female;
        }
        ImageLoader.loadImage(wemeetHeader2, headUrlTwo + IMAGE_THUMBNAIL, defaultResId);
        mTvAction.setText(ResourceUtils.getString(R.string.btn_im_push_wemeet_matches));
    }

    public void setOnNotifyPushClickListener(OnPushClickListener listener) {
        mOnPushClickListener = listener;
    }

    /**
     * Returns "" when no game model was given to the constructor.
     */
    public String getPkId() {
        String pkId = "";
        if (null != mGameMessageModel) {
            pkId = mGameMessageModel.getPkId();
        }
        return pkId;
    }

    /**
     * The map is stored as given and read only when a click happens, so entries added to it later
     * are still seen.
     */
    public void setExtParam(Map<String, Object> extParam) {
        mExtMap = extParam;
    }

    /**
     * Loads the animation asset into the V2 view; the boolean argument is passed through to
     * SvgaLoader unchanged.
     */
    private void playSitDownNotifySvga() {
        if (mToastActionV2Svga != null) {
            SvgaLoader.load(mToastActionV2Svga, SIT_DOWN_NOTIFY_SVGA, true);
        }
    }

    /**
     * The content area the base class listens on; it is non-null only if the layout contains
     * R.id.content_layout.
     */
    @NonNull
    @Override
    public View getContentLayout() {
        return mContentLayout;
    }

    /**
     * Handles taps on the content area. The type-specific jumps for BBS, profile certification and
     * platform friend run first, then the generic listener jump. The flag tracks whether anything
     * handled the tap, so that the party-SDK fallback runs only when nothing did.
     */
    @Override
    public void contentClick() {
        boolean isNotifyClick = false;
        if (mOnPushClickListener != null) {
            mOnPushClickListener.statClick();
        }

        // A BBS tap with a quality comment opens the parent post with its ptype. Otherwise type 0
        // opens the post notice detail for jump type 0, or the post itself for any other jump
        // type. Any non-zero type opens the notice list.
        if (mType == TYPE_BBS_MSG && mJumpBBSDetailsData != null) {
            if (mJumpBBSDetailsData.isQualityComment()) {
                openBbsPostDetail(mJumpBBSDetailsData.getPpostId(), mJumpBBSDetailsData.getNeedback(),
                                  mJumpBBSDetailsData.getPpostsource(), mJumpBBSDetailsData.getChannelid(),
                                  mJumpBBSDetailsData.getPtype());

            } else {
                if (mJumpBBSDetailsData.getType() == 0) { // 类型
                    if (mJumpBBSDetailsData.getJumpType() == 0) { // 跳转ppost
                        jumpToPostDetailPage(mJumpBBSDetailsData.getPpostId(), mJumpBBSDetailsData.getPostId(),
                                             mJumpBBSDetailsData.getPostType(), mJumpBBSDetailsData.getNeedback(),
                                             mJumpBBSDetailsData.getPpostsource(), mJumpBBSDetailsData.getChannelid());
                    } else {
                        openBbsPostDetail(mJumpBBSDetailsData.getPostId(), mJumpBBSDetailsData.getNeedback(),
                                          mJumpBBSDetailsData.getPpostsource(), mJumpBBSDetailsData.getChannelid(), 0);
                    }
                } else {
                    jumpToNoticeList(mJumpBBSDetailsData.getNeedback(),
                                     mJumpBBSDetailsData.getPpostsource(),
                                     mJumpBBSDetailsData.getChannelid());
                }
            }
            // The toast times out and hides itself here, and it is hidden again below whenever a
            // listener is set.
            isNotifyClick = true;
            onTimeOutExit();
            onActivelyHide(false);
        }else if(mType == TYPE_PROFILE_CERTIFICATION){
            if (null != mOnPushClickListener) {
                mOnPushClickListener.jumpToWeb((String)mExtMap.get("url"));
                isNotifyClick = true;
            }
            onActivelyHide(false);
        }else if (mType == TYPE_PLATFORM_FRIEND) {
            IYYUriService uriService = ServiceManagerProxy.getInstance()
                .getService(IYYUriService.class);
            uriService.handleUri(Uri.parse((String) mExtMap.get("url")));
            isNotifyClick = true;
        }
        // With a listener set, every content tap ends here, so the party-SDK fallback below only
        // runs when no listener is set and no platform-friend tap took place.
        if (null != mOnPushClickListener) {
            onActivelyHide(false);
            mOnPushClickListener.jumpToType(notifyPushToastInfo, R.id.content_layout);
            isNotifyClick = true;
        }
        // When nothing handled the tap inside the party SDK, a notice to return to the root window
        // is sent with the value 2000.
        if (!isNotifyClick && RuntimeContext.isHagoPartySdk()) {
            NotificationCenter.getGlobalInstance()
                .notify(Notification.obtain(NotificationDef.N_PARTY_SDK_BACK_ROOT_WINDOW,
                 2000));
        }
    }

    /**
     * Opens a post detail page by sending an OPEN_POST_DETAIL message with a fixed source value of
     * 7. ptype may add the action key through appendParamIfNeed.
     */
    private void openBbsPostDetail(String postid, boolean isBack, int postSource, String channelid, int ptype) {
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL;
        Bundle bundle = new Bundle();
        bundle.putSerializable("bbs_post_detail_postid", postid);
        bundle.putBoolean("needBackToSquare", isBack);
        bundle.putInt("needBackToChannelPost", postSource);
        bundle.putString("needBackToChannelid", channelid);
        //来源
        bundle.putInt("bbs_post_detail_from", 7);
        // Must run before setData only in the sense that the Bundle is filled in place; any later
        // change to it still travels with the message.
        appendParamIfNeed(ptype, bundle);
        msg.setData(bundle);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * 根据ptype apnd 不同的入参值
     * @param ptype
     * @param bundle
     */
    private void appendParamIfNeed(int ptype, @NonNull Bundle bundle) {
        // ptype 0 adds no key, so the receiver sees no "bbs_post_detail_do_action" entry at all
        // rather than a value of 0.
        if (0 == ptype) { // 普通消息 跳转帖子详情
            return;
        }
        // ptype 1, 2, 4 or 5 gives action 1 and ptype 3 gives action 2. Any other non-zero ptype,
        // such as 6, still writes the key with action 0.
        int action = 0;
        switch (ptype) {
            case 1:
            case 2:
            case 4:
            case 5:
                // 类型1,2,4,5无论什么方式，都是点赞操作弹框
                action = 1;
                break;
            case 3:
                // 类型3无论什么方式，都是举报操作弹框
                action = 2;
                break;
            default:
                break;
        }
        bundle.putInt("bbs_post_detail_do_action", action);
    }

    /**
     * 注意 type =0 才调用这个方式
     *
     * @param ppostId
     * @param postId
     * @param postType
     * @param isBack
     * @param postSource
     * @param channelid
     */
    private void jumpToPostDetailPage(String ppostId, String postId, int postType, boolean isBack, int postSource, String channelid) {
        // Sent for BBS type 0 with jump type 0. Unlike openBbsPostDetail, the post id sent is
        // postId; ppostId is accepted but never written to the bundle, and the source value is 1.
        Message msg = Message.obtain();
        msg.what = AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL_NOTICE;

        Bundle bundle = new Bundle();
        bundle.putSerializable("bbs_post_detail_postid", postId);
        bundle.putInt("bbs_post_detail_from", 1);
        bundle.putInt("bbs_post_detail_type", postType);
        bundle.putBoolean("needBackToSquare", isBack);
        bundle.putInt("needBackToChannelPost", postSource);
        bundle.putString("needBackToChannelid", channelid);
        msg.setData(bundle);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * type != 0 都是跳转到 公告列表
     *
     * @param isBack
     * @param postSource
     * @param channelid
     */
    private void jumpToNoticeList(boolean isBack, int postSource, String channelid) {
        // Opens the BBS notice list with only the back-navigation fields; no post id is sent.
        Message msg = Message.obtain();
        msg.what = BaseMsgDef.OPEN_WINDOW_BBS_NOTICE_LIST;
        Bundle bundle = new Bundle();
        // Attaching the Bundle before filling it still works, because the Message keeps the same
        // Bundle object that is written to afterwards.
        msg.setData(bundle);
        bundle.putBoolean("needBackToSquare", isBack);
        bundle.putInt("needBackToChannelPost", postSource);
        bundle.putString("needBackToChannelid", channelid);
        MsgDispatcher.getInstance().sendMessage(msg);
    }

    /**
     * The tag is only shown or hidden here; no other method in the class changes it.
     */
    public void showFriendTag() {
        mFriendTag.setVisibility(VISIBLE);
    }

    public void hideFriendTag() {
        mFriendTag.setVisibility(GONE);
    }

    /**
     * Stops the looping animation and the countdown when the toast leaves the window, so neither
     * keeps updating a detached view, then drops the layout listeners.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mToastActionV2Svga != null && mToastActionV2Svga.isAnimating()) {
            mToastActionV2Svga.stopAnimation();
        }
        stopCountdown();
        releaseAllListener();
    }

    /**
     * Must be set before a BBS toast is tapped; without it, contentClick skips the BBS jumps for
     * TYPE_BBS_MSG.
     */
    public void setJumpBBSDetailsData(JumpBBSDetailsData jumpBBSDetailsData) {
        this.mJumpBBSDetailsData = jumpBBSDetailsData;
    }

    /**
     * Callbacks for the toast's navigation. statClick is called first on every tap, and jumpToType
     * last with the push info and the tapped view id; the other methods are the type-specific
     * jumps picked in onClick and contentClick.
     */
    public interface OnPushClickListener {
        void onHide();

        void startGame(GameMessageModel gameMessageModel);

        void jumpToChat(@NotifyPushType int type);

        void jumpToType(NotifyPushToastInfo notifyPushToastInfo,int onClickId);

        void jumpToRoom(String roomId, String roomToken, long fromUid, String roomSource);

        void jumpToChannel(String roomId, String roomToken, @NotifyPushType int type);

        void startGameFlow(GameContextDef.JoinFrom from);

        void jumpToGameChannel();

        void jumpToWeb(String url);

        void handleUrl(String url);

        void jumpToChooseInterestLabel();

        void statClick();
    }
}
