/*
 * Models one joined channel as a chat-list session, filling the shared ChatSession fields from the
 * MyJoinChannelItem carried by its ChannelEntranceMsg. The constructor looks up the owner's user
 * info and binds to its finishAll event, so onUserInfoLoaded can set the avatar later. initial
 * runs the handle steps in a fixed order, and later steps can overwrite flags set by earlier ones.
 * shouldUpdate compares a fresh item with the current state to decide whether a rebuild is needed.
 * getSubTitle can prefix a lucky-bag tip that depends on handleFamily.
 */
package com.yy.im.model;

import android.text.TextUtils;

import androidx.databinding.Bindable;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.appbase.unifyconfig.config.BussinessLogicOptConfig;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SpannableStringUtil;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.channel.base.service.IFamilyLuckyBagService;
import com.yy.im.BR;
import com.yy.im.R;

import org.jetbrains.annotations.NotNull;

public class ChannelEntranceSession extends ChatSession<ChannelEntranceMsg> {

    /**
     * Set by handleFamily for family channels only; when true, getSubTitle prefixes the lucky-bag
     * tip.
     */
    public boolean mHadLuckyBagActivity;
    private final static String TAG = "ChannelEntranceSession";
    /**
     * Fourteen days in milliseconds, 1,209,600,000, which still fits the int arithmetic done
     * before widening to long.
     */
    private final static long TWO_WEEK = 14 * 24 * 60 * 60 * 1000;

    /**
     * Exposed through the bindable getMsgStyle; only setMsgStyle changes it here.
     */
    public enum MsgStyle {
        NONE,
        AT_ME,
        ACTIVITY,
        ANNOUNCEMENT,
        CHANNEL_STATE
    }


    public ChannelEntranceSession(ChannelEntranceMsg lastMessage) {
        super(9, lastMessage);
        long uid = 0;


        if (lastMessage.getMyJoinChannelItem() != null) {
            uid = lastMessage.getMyJoinChannelItem().ownerUid;
        }

        // Owner info is requested only for a positive owner uid. The KVO binding calls
        // onUserInfoLoaded when that UserInfoKS fires finishAll, which can happen after initial
        // has run.
        if (uid > 0) {
            UserInfoKS userInfo =
                    ServiceManagerProxy.getService(IUserInfoService.class).getUserInfo(uid);
            setUserInfo(userInfo);
            Kvo.addKvoBinding(userInfo, this, "onUserInfoLoaded");
        }
    }

    public CharSequence atMeMsg = "";

    /**
     * Public display fields; this class reads and writes them only through their initial values.
     */
    public boolean hasChannelActivity = false;
    public String channelActivityName = null;
    public String channelActivityId = null;

    public boolean hasAnnouncement = false;
    public String announcement = "";

    @Override
    public void initial() {
        ChannelEntranceMsg channelEntranceMsg = getLastMessage();
        MyJoinChannelItem myJoinChannelItem = null;


        // Without a last message or a join item, initial leaves every field untouched.
        if (channelEntranceMsg != null && (myJoinChannelItem =  channelEntranceMsg.getMyJoinChannelItem()) != null) {
            setSessionId(myJoinChannelItem.cid);
            setUid(myJoinChannelItem.ownerUid);
            setTitle(myJoinChannelItem.name);
            setChannelCover(myJoinChannelItem.channelAvatar);
            handlePluginMode(myJoinChannelItem);
            handleUnReadAndIgnore(myJoinChannelItem);
            handleTimeStr(myJoinChannelItem);
            handleLastMsgShow(myJoinChannelItem);
            // Order matters here: handleFamily runs after this step, so for family channels
            // needShowDefault ends false even when the channel avatar is empty.
            handleOldAndNewChannelStyle(myJoinChannelItem);
            handleFamily(myJoinChannelItem);
            handleGameLabel(myJoinChannelItem);
        }
    }

    public void handlePluginMode(MyJoinChannelItem joinChannelItem) {
        ChannelPluginData channelPluginData = joinChannelItem.mPluginData;

        // -1 marks a channel with no plugin data.
        setChannelPluginMode(channelPluginData == null ? -1 : channelPluginData.mode);
    }

    public void handleUnReadAndIgnore(MyJoinChannelItem joinChannelItem) {
        // Receive mode 2 sets unread type 1 and shows the ignore flag; any other mode, or missing
        // role data, resets both.
        if (joinChannelItem.myRoleData != null
        && joinChannelItem.myRoleData.msgReceiveMode == 2) {
            setUnReadType(1);
            setShowIgnore(true);
        } else {
            setUnReadType(0);
            setShowIgnore(false);
        }

        // When this config switch is on, the do-not-disturb state is also queried on the main
        // thread. Its callback overwrites the type and ignore flags set just above.
        if (BussinessLogicOptConfig.isChannelSessionDisturbOptOff()) {
            MLog.error(TAG, "isChannelSessionDisturbOptOff!");
            if (!YYTaskExecutor.isMainThread()) {
                YYTaskExecutor.postToMainThread(() -> checkDisturbMode(joinChannelItem));
            } else {
                checkDisturbMode(joinChannelItem);
            }
        }



        // The unread count is narrowed to int.
        setUnReadCounts((int)joinChannelItem.unreadMsgNum);
    }

    private void checkDisturbMode(MyJoinChannelItem joinChannelItem) {
        if (ServiceManagerProxy.getService(IChannelCenterService.class) != null) {

            IChannel channel = ServiceManagerProxy.getService(IChannelCenterService.class).getChannel(joinChannelItem.cid);
            if (channel != null && channel.getMsgService() != null) {
                channel.getMsgService().isOpenDoNotDisturb(AccountUtil.getUid(), (channelId, uid, opened) -> {
                    if (opened) {
                        setUnReadType(1);
                        setShowIgnore(true);
                    } else {
                        setUnReadType(0);
                        setShowIgnore(false);
                    }
                });
            }
        }
    }

    public void handleTimeStr(MyJoinChannelItem joinChannelItem) {
        // Time fallback order: latest unread message time, then last read time, then the time
        // already set, and finally the current time, so the row always ends with a nonzero time.
        if (joinChannelItem.lastestUnReadMsgTs > 0) {
            setTimeStr(joinChannelItem.lastestUnReadMsgTs);
            setPresentationTime(joinChannelItem.lastestUnReadMsgTs);
        } else if (joinChannelItem.lastReadMsgTime > 0) {
            setTimeStr(joinChannelItem.lastReadMsgTime);
            setPresentationTime(joinChannelItem.lastReadMsgTime);
        } else if (getTimeStr() != 0) {
            setTimeStr(getTimeStr());
            setPresentationTime(getTimeStr());
        } else {
            setTimeStr(System.currentTimeMillis());
            setPresentationTime(System.currentTimeMillis());
        }
    }

    public void handleLastMsgShow(MyJoinChannelItem joinChannelItem) {
        CharSequence tips = joinChannelItem.getLastMsgTips();

        if (tips instanceof String) {
            // Plain strings go through ExpressionStringHelper, keyed by channel id. A cache hit
            // sets the parsed text at once; on a miss the subtitle keeps its old value until the
            // parse callback sets it.
            CharSequence cacheString = ExpressionStringHelper.INSTANCE.getCacheString(joinChannelItem.cid, (String)tips);
            if (cacheString != null) {
                setSubTitle(cacheString);
            } else {
                ExpressionStringHelper.INSTANCE.addParseTask(joinChannelItem.cid, (String) tips, new OnStringBack() {
                    @Override
                    public void onStringBack(@NotNull CharSequence sp) {
                        setSubTitle(sp);
                    }
                });
            }
        } else {
            // Tips that are not a String, including null, are used as they are.
            setSubTitle(tips);
        }
    }

    public void handleOldAndNewChannelStyle(MyJoinChannelItem joinChannelItem) {
        // Version 1 uses the channel avatar when present and the default avatar otherwise; version
        // 0 asks for the update hint; any other version leaves these flags unchanged.
        if (joinChannelItem.version == 1) {
            setNeedShoWUpdate(false);
            if (!FP.empty(joinChannelItem.channelAvatar)) {
                setAvatarUrl(joinChannelItem.channelAvatar);
                setNeedShowDefault(false);
            } else {
                setNeedShowDefault(true);
            }
        } else if (joinChannelItem.version == 0) {
            setNeedShoWUpdate(true);
            setNeedShowDefault(false);
        }
    }

    public void handleFamily(MyJoinChannelItem joinChannelItem) {
        if ("hago.family".equals(joinChannelItem.source)) {
            // A missing lucky-bag service counts as no activity.
            if (ServiceManagerProxy.getService(IFamilyLuckyBagService.class) != null && ServiceManagerProxy.getService(IFamilyLuckyBagService.class).hasLuckyBagActivity()) {
                mHadLuckyBagActivity = true;
            } else {
                mHadLuckyBagActivity = false;
            }
            setNeedShowFamily(true);
            setNeedShowDefault(false);
        } else {
            setNeedShowFamily(false);
        }
    }

    public void handleGameLabel(MyJoinChannelItem joinChannelItem) {
        if ("hago.game".equals(joinChannelItem.source)) {
            // An empty game name clears the label even for game channels.
            if (TextUtils.isEmpty(joinChannelItem.indieGameName)) {
                setGameLabel(null);
            } else {
                // Role type 15 gets the "create" label, and any other role (or none) gets "join".
                if (joinChannelItem.myRoleData != null && joinChannelItem.myRoleData.roleType == 15) {
                    setGameLabel(ResourceUtils.getString(R.string.tag_channel_game_group_create, joinChannelItem.indieGameName));
                } else {
                    setGameLabel(ResourceUtils.getString(R.string.tag_channel_game_group_join, joinChannelItem.indieGameName));
                }
            }
        } else {
            setGameLabel(null);
        }
    }

    /**
     * Runs on the thread selected by thread = 1 each time the owner's info finishes loading.
     */
    @KvoMethodAnnotation(name = "finishAll", sourceClass = UserInfoKS.class, thread = 1)
    public void onUserInfoLoaded(KvoEventIntent intent) {
        ChannelEntranceMsg channelEntranceMsg = getLastMessage();
        MyJoinChannelItem myJoinChannelItem = null;

        if (channelEntranceMsg != null && (myJoinChannelItem =  channelEntranceMsg.getMyJoinChannelItem()) != null) {
            // A version 1 channel with its own avatar keeps it, so the owner's default and avatar
            // are not applied.
            if (myJoinChannelItem.version == 1 && !FP.empty(myJoinChannelItem.channelAvatar)) {
                return;
            }
        }

        // getUserInfo returns the object set in the constructor, which is set only when the owner
        // uid was positive.
        setDefaultAvatar(AvatarUtils.getDefaultAvatar(getUserInfo().sex));
        setAvatarUrl(getUserInfo().avatar);
    }

    @Override
    public int getListViewType() {
        return 3;
    }

    public boolean shouldUpdate(MyJoinChannelItem inputChannelItem) {
        if (inputChannelItem != null) {
            // Checks run in order and the first difference returns true; a null item always
            // returns false.
            if (!StringUtils.equal(inputChannelItem.cid, getSessionId())) {
                return true;
            }

            if (inputChannelItem.ownerUid != getUid()) {
                return true;
            }

            if (!StringUtils.equal(inputChannelItem.name, getTitle())) {
                return true;
            }

            if (inputChannelItem.unreadMsgNum != getUnReadCounts()) {
                return true;
            }

            // A changed latest-unread time counts only within two weeks of now; a timestamp 20
            // days old does not by itself trigger an update.
            if (inputChannelItem.lastestUnReadMsgTs != 0 && inputChannelItem.lastestUnReadMsgTs != getTimeStr()) {
                if (System.currentTimeMillis() - inputChannelItem.lastestUnReadMsgTs <= TWO_WEEK) {
                    return true;
                }
            }


            if (inputChannelItem.myRoleData != null) {
                // Triggers when receive mode and unread type disagree: mode 2 with type 0, or mode
                // 1 with type 1.
                if (inputChannelItem.myRoleData.msgReceiveMode == 2 && getUnReadType() == 0) {
                    return true;
                }

                if (inputChannelItem.myRoleData.msgReceiveMode == 1 && getUnReadType() == 1) {
                    return true;
                }
            }

            if (inputChannelItem.getLastMsgTips() != null) {
                // The tips are compared with the full result of getSubTitle, including any
                // lucky-bag prefix.
                if (!inputChannelItem.getLastMsgTips().equals(getSubTitle())) {
                    return true;
                }
            }

        }

        return false;
    }

    @Override
    public CharSequence getSubTitle() {
        if (mHadLuckyBagActivity) {
            // Builds a spannable with the lucky-bag tip in ARGB 0xFFFF9F00 followed by the base
            // subtitle in 0xFF999999; without the activity the base subtitle is returned as is.
            return SpannableStringUtil.getSpannableString(
                    new SpannableStringUtil.ISpannableBlock[]
                            {
                                    new SpannableStringUtil.SpannableStringBlock(
                                            ResourceUtils.getString(R.string.im_family_lucky_bag_activity_tips), 0xFFFF9F00),
                                    new SpannableStringUtil.SpannableStringBlock(
                                            super.getSubTitle(), 0xFF999999)
                            });
        }
        return super.getSubTitle();

    }

    private String pid = "";

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        // Each change is logged at debug level with the session id.
        MLog.debug(TAG, "update channel session " + getSessionId() + " " +pid);
        this.pid = pid;
    }

    private MsgStyle msgStyle = MsgStyle.NONE;
    @Bindable
    public MsgStyle getMsgStyle() {
        return msgStyle;
    }
    public void setMsgStyle(MsgStyle msgStyle){
        this.msgStyle = msgStyle;
        // Notifies BR.msgStyle so bound views read getMsgStyle again.
        notifyPropertyChanged(BR.msgStyle);
    }
}
