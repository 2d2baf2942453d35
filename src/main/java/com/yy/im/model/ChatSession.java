/*
 * Data-binding model for one conversation row. Every observed setter stores its field and calls
 * notifyPropertyChanged, so bound views refresh field by field. The constructor and update() both
 * hand lastMessage to the subclass's initial(), which fills the fields. It usually does so through
 * fillFromMessage for one-to-one chats, or through fillFromFolder for entry rows that summarize
 * another session. The peer's profile comes from IUserInfoService, and a Kvo binding runs
 * applyUserInfo again when loading finishes. User info, channel data, the stick-top flag and the
 * stranger flag are plain storage with no notification.
 */
package com.yy.im.model;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.utils.ResourceUtils;
import com.yy.im.BR;
import com.yy.im.viewmodel.ChatSessionViewModel;

import java.util.Collections;
import java.util.List;

/**
 * 会话列表的一行：T 为最后一条消息的类型。构造时即调用 {@link #initial()} 填充显示数据。
 */
public abstract class ChatSession<T> extends BaseObservable {

    private T lastMessage;
    private String sessionId;
    private long uid;
    private String title;
    private CharSequence subTitle;
    private int unReadCounts;
    private int unReadType;           // 1 = 免打扰（灰色，可忽略）
    private boolean showIgnore;
    private long timeStr;             // 毫秒时间戳
    private long presentationTime;    // 排序时间
    private int presentWeight;        // 5 = 置顶
    private boolean needShoWUpdate;
    private boolean needShowDefault;
    private boolean needShowFamily;
    private String avatarUrl;
    private int defaultAvatar;
    private int avatarType;           // 1 = 本地图标
    private int bgColor;
    private int smallIcon;
    private String gameLabel;
    private boolean titleBold;
    private boolean isNew;
    private boolean removeSelected;
    private UserOnlineDBBean userOnlineDBBean;
    private UserInfoKS userInfo;
    private String channelCover;
    private int channelPluginMode;
    private boolean stickTop;
    private boolean strangerChat;
    private String sessionFrom;

    public ChatSession(int sessionType, T lastMessage) {
        this.lastMessage = lastMessage;
        // Runs before subclass field initializers and constructor bodies, so initial() may only
        // use lastMessage and the state of this class.
        initial();
    }

    /** 由 lastMessage 填充显示数据 */
    public abstract void initial();

    /** 1 = 新陌生人（im_session_new_strange），点开前一直是 */
    public int getListViewType() {
        return isNew ? 1 : 0;
    }

    /**
     * Fields that initial() does not set keep their earlier values across updates, and the unread
     * count builds on its previous value.
     */
    public void update(T lastMessage) {
        this.lastMessage = lastMessage;
        initial();
        // Notifies lastMessage itself; every other field has already notified through its setter
        // during initial().
        notifyPropertyChanged(BR.lastMessage);
    }

    /** 单条 IM 消息会话的公共部分：id、对方 uid、内容、时间、未读数与对方资料 */
    protected void fillFromMessage(ImMessageDBBean msg) {
        long peer = msg.isSendByMe() ? msg.getToUserId() : msg.getUid();
        setSessionId(msg.getSessionId());
        setUid(peer);
        setSubTitle(msg.getContent());
        // A send time of 0 or less falls back to the client send time, which then sets both the
        // shown time and the sort time.
        long time = msg.getSendTime() > 0 ? msg.getSendTime() : msg.getClientSendTime();
        setTimeStr(time);
        setPresentationTime(time);
        // 自己发出的消息或正在与对方聊天时不计未读
        if (msg.isSendByMe() || peer == ChatSessionViewModel.mCurrentChatUid) {
            setUnReadCounts(0);
        } else {
            setUnReadCounts(unReadCounts + 1);
        }
        // The profile is fetched and bound once per session, so later updates do not stack
        // bindings. Without the service, the title and avatar stay as they were.
        if (userInfo == null) {
            IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
            if (service != null) {
                setUserInfo(service.getUserInfo(peer));
                Kvo.addKvoBinding(userInfo, this, "onPeerInfoLoaded");
            }
        }
        // Applies whatever profile data is cached now; the binding applies the rest when loading
        // finishes.
        applyUserInfo();
    }

    /** 文件夹入口行（陌生人、游戏公众号、官方号）：lastMessage 为文件夹里最新的会话，未读数由会话存储汇总 */
    protected void fillFromFolder(String id, int titleRes, int iconRes, int bgColor) {
        // Raw cast: a folder row must be built with another ChatSession as lastMessage. A null one
        // sets only the id, title, icon and colour, and the text and times keep their earlier
        // values.
        ChatSession latest = (ChatSession) lastMessage;
        setSessionId(id);
        setTitle(ResourceUtils.getString(titleRes));
        setTitleBold(true);
        setAvatarType(1);
        setDefaultAvatar(iconRes);
        setBgColor(bgColor);
        if (latest != null) {
            // Example: a latest session titled T with subtitle hi gives the subtitle "T: hi"; an
            // untitled one gives just "hi".
            setSubTitle(latest.getTitle() == null ? latest.getSubTitle() : latest.getTitle() + ": " + latest.getSubTitle());
            setTimeStr(latest.getTimeStr());
            setPresentationTime(latest.getPresentationTime());
        }
    }

    /**
     * Bound in fillFromMessage to the peer's UserInfoKS, so this runs when that object signals
     * finishAll.
     */
    @KvoMethodAnnotation(name = "finishAll", sourceClass = UserInfoKS.class, thread = 1)
    public void onPeerInfoLoaded(KvoEventIntent intent) {
        applyUserInfo();
    }

    /**
     * Overwrites the title, avatar URL and default avatar, replacing anything that initial() set
     * for them.
     */
    protected void applyUserInfo() {
        if (userInfo != null) {
            setTitle(userInfo.nick);
            setAvatarUrl(userInfo.avatar);
            setDefaultAvatar(AvatarUtils.getDefaultAvatar(userInfo.sex));
        }
    }

    @Bindable
    public T getLastMessage() {
        return lastMessage;
    }

    @Bindable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        notifyPropertyChanged(BR.sessionId);
    }

    @Bindable
    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
        notifyPropertyChanged(BR.uid);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }

    @Bindable
    public CharSequence getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        notifyPropertyChanged(BR.subTitle);
    }

    @Bindable
    public int getUnReadCounts() {
        return unReadCounts;
    }

    public void setUnReadCounts(int unReadCounts) {
        this.unReadCounts = unReadCounts;
        notifyPropertyChanged(BR.unReadCounts);
    }

    @Bindable
    public int getUnReadType() {
        return unReadType;
    }

    public void setUnReadType(int unReadType) {
        this.unReadType = unReadType;
        notifyPropertyChanged(BR.unReadType);
    }

    @Bindable
    public boolean isShowIgnore() {
        return showIgnore;
    }

    public void setShowIgnore(boolean showIgnore) {
        this.showIgnore = showIgnore;
        notifyPropertyChanged(BR.showIgnore);
    }

    @Bindable
    public long getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(long timeStr) {
        this.timeStr = timeStr;
        notifyPropertyChanged(BR.timeStr);
    }

    @Bindable
    public long getPresentationTime() {
        return presentationTime;
    }

    public void setPresentationTime(long presentationTime) {
        this.presentationTime = presentationTime;
        notifyPropertyChanged(BR.presentationTime);
    }

    @Bindable
    public int getPresentWeight() {
        return presentWeight;
    }

    public void setPresentWeight(int presentWeight) {
        this.presentWeight = presentWeight;
        notifyPropertyChanged(BR.presentWeight);
    }

    @Bindable
    public boolean isNeedShoWUpdate() {
        return needShoWUpdate;
    }

    public void setNeedShoWUpdate(boolean needShoWUpdate) {
        this.needShoWUpdate = needShoWUpdate;
        notifyPropertyChanged(BR.needShoWUpdate);
    }

    @Bindable
    public boolean isNeedShowDefault() {
        return needShowDefault;
    }

    public void setNeedShowDefault(boolean needShowDefault) {
        this.needShowDefault = needShowDefault;
        notifyPropertyChanged(BR.needShowDefault);
    }

    @Bindable
    public boolean isNeedShowFamily() {
        return needShowFamily;
    }

    public void setNeedShowFamily(boolean needShowFamily) {
        this.needShowFamily = needShowFamily;
        notifyPropertyChanged(BR.needShowFamily);
    }

    @Bindable
    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        notifyPropertyChanged(BR.avatarUrl);
        // avatarUrls is derived from avatarUrl, so both are notified.
        notifyPropertyChanged(BR.avatarUrls);
    }

    /** MutipleAvatarView 的头像列表：单聊即自身头像 */
    @Bindable
    public List<String> getAvatarUrls() {
        // A null avatarUrl gives an empty list; any other value gives a one-item list.
        return avatarUrl == null ? Collections.emptyList() : Collections.singletonList(avatarUrl);
    }

    @Bindable
    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
        notifyPropertyChanged(BR.defaultAvatar);
    }

    @Bindable
    public int getAvatarType() {
        return avatarType;
    }

    public void setAvatarType(int avatarType) {
        this.avatarType = avatarType;
        notifyPropertyChanged(BR.avatarType);
    }

    @Bindable
    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        notifyPropertyChanged(BR.bgColor);
    }

    @Bindable
    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        notifyPropertyChanged(BR.smallIcon);
    }

    @Bindable
    public String getGameLabel() {
        return gameLabel;
    }

    public void setGameLabel(String gameLabel) {
        this.gameLabel = gameLabel;
        notifyPropertyChanged(BR.gameLabel);
    }

    @Bindable
    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
        notifyPropertyChanged(BR.titleBold);
    }

    @Bindable
    public boolean getIsNew() {
        return isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
        notifyPropertyChanged(BR.isNew);
    }

    @Bindable
    public boolean getRemoveSelected() {
        return removeSelected;
    }

    public void setRemoveSelected(boolean removeSelected) {
        this.removeSelected = removeSelected;
        notifyPropertyChanged(BR.removeSelected);
    }

    @Bindable
    public UserOnlineDBBean getUserOnlineDBBean() {
        return userOnlineDBBean;
    }

    public void setUserOnlineDBBean(UserOnlineDBBean userOnlineDBBean) {
        this.userOnlineDBBean = userOnlineDBBean;
        notifyPropertyChanged(BR.userOnlineDBBean);
    }

    public UserInfoKS getUserInfo() {
        return userInfo;
    }

    /**
     * Neither notifies nor binds. A profile set before fillFromMessage makes that method skip both
     * its lookup and its Kvo binding.
     */
    public void setUserInfo(UserInfoKS userInfo) {
        this.userInfo = userInfo;
    }

    public void setChannelCover(String channelCover) {
        this.channelCover = channelCover;
    }

    public void setChannelPluginMode(int channelPluginMode) {
        this.channelPluginMode = channelPluginMode;
    }

    /**
     * Kept separate from presentWeight: setting one never changes the other.
     */
    public boolean isStickTop() {
        return stickTop;
    }

    public void setStickTop(boolean stickTop) {
        this.stickTop = stickTop;
    }

    /** 会话存储放入陌生人列表时置 true，放入普通列表时置 false */
    public boolean isStrangerChat() {
        return strangerChat;
    }

    public void setStrangerChat(boolean strangerChat) {
        this.strangerChat = strangerChat;
    }

    /** 当天陌生人数未超出时留在普通列表的陌生人会话：点开前是新陌生人 */
    public void setNotArchiveInStrangerSessionContainer(boolean notArchive) {
        // Setting isNew to true makes getListViewType return 1 and notifies bindings of the
        // change.
        setIsNew(notArchive);
    }

    /** "1" = 必须作为陌生人会话 */
    public String getSessionFrom() {
        return sessionFrom;
    }

    @Override
    public String toString() {
        // Example: an AdChatSession prints as AdChatSession{-6, uid=0, unread=0}.
        return getClass().getSimpleName() + "{" + sessionId + ", uid=" + uid + ", unread=" + unReadCounts + "}";
    }
}
