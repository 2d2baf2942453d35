/*
 * Keeps one-to-one chat sessions in the session list up to date from global notifications. start
 * registers eight notification ids, so notify receives nothing until start has run. Incoming
 * messages are filtered, copied and given a game name if needed, then either create a session or
 * update an existing one. Each session goes to the normal, stranger, public or recharge path
 * through mISessionCallback. Other notifications move stranger sessions to the normal list, clear
 * unread counts, track the currently open chat uid or rewrite a revoked last message. The
 * isChatPageShow flag, set by onChatPageShow and onChatPageHide, feeds every official-account
 * exposure update.
 */
package com.yy.im.session.presenter;

import android.text.TextUtils;
import android.view.View;

import com.yy.appbase.abtest.newab.NewABDefine;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.im.GameMessageModel;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;
import com.yy.appbase.unifyconfig.config.ArchiveStrangerSessionConfig;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.TimeUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.R;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.im.model.ChatSession;
import com.yy.im.model.PublicChatSession;
import com.yy.im.model.RechargeAccountChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerEntranceSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.ChatSessionEventReporter;
import com.yy.im.session.ISessionPresenter;
import com.yy.im.session.OfficialAccountPositionStrategyKt;
import com.yy.im.session.bean.SessionClzConfig;
import com.yy.im.session.bean.SessionConfig;
import com.yy.im.viewmodel.ChatSessionViewModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天模块的 Presenter 封装
 * <p>
 * 收到的消息会先经 {@link ImMessageDBBean#copy(ImMessageDBBean)} 复制后再处理
 */
public class SingleChatSessionPresenter extends BaseSessionPresenter implements INotify {

    private static final String TAG = "SingleChatSessionPresenter";
    private SessionConfig mSessionConfig;  //所有对话类型作为配置参数
    private SessionClzConfig mSessionClzConfig;//类型配置参数
    //当前是否在聊天中，有点击对话框的行为，且未退出
    private boolean isChatPageShow = false;

    public SingleChatSessionPresenter() {
        mSessionConfig = new SessionConfig(0, 0);
        // The class config pairs the value 0 with ImMessageDBBean records and SingleChatSession
        // objects.
        mSessionClzConfig = new SessionClzConfig(0, ImMessageDBBean.class, SingleChatSession.class);
    }

    @NotNull
    @Override
    public SessionConfig getSessionConfig() {
        return mSessionConfig;
    }

    @Override
    public long getUserUid(ChatSession session) {
        // Only SingleChatSession carries a target uid; any other session type yields 0.
        if (session instanceof SingleChatSession) {
            return ((SingleChatSession) session).getTargetUid();
        }
        return 0;
    }

    @Override
    public SessionClzConfig getSessionClzConfig() {
        return mSessionClzConfig;
    }

    @Override
    public void start(Environment environment, ISessionPresenter.ISessionCallback sessionCallback) {
        super.start(environment, sessionCallback);
        // Each of these ids has its own branch in notify.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this);
        NotificationCenter.getGlobalInstance().register(GameNotificationDef.GAME_ACCEPT_INVITE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ENTER_CHAT_PAGE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_EXIT_CHAT_PAGE, this);
        NotificationCenter.getGlobalInstance().register(GameNotificationDef.GAME_RESULT_LIKE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_LIKE_PROFILE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_UPDATE_MSG, this);
    }

    @Override
    public void notify(Notification notification) {
        if (notification.id == ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE) {
            // The payload may be one message or a list; list items are handled in order, and any
            // other payload type is ignored.
            Object msgs = notification.extObj;
            if (msgs instanceof ImMessageDBBean) {
                onReceiveImMessage((ImMessageDBBean) msgs);
            } else if (msgs instanceof List) {
                List<ImMessageDBBean> list = (List<ImMessageDBBean>) msgs;
                if (!list.isEmpty()) {
                    for (ImMessageDBBean msg : list) {
                        onReceiveImMessage(msg);
                    }
                }
            }
        } else if (notification.id == GameNotificationDef.GAME_ACCEPT_INVITE) {
            // 处理接收到的对局邀请（若为陌生人会话，则需要去除）
            ChatSession session = getTargetSession(Utils.getSessionId(AccountUtil.getUid(), (long) notification.extObj));
            // A stranger whose game invite is accepted is promoted: the session is deleted from
            // its current list and re-added as a normal session. Non-stranger sessions are left as
            // they are.
            if (mISessionCallback != null && session != null && session.isStrangerChat()) {
                mISessionCallback.deleteSession(session, false);
                mISessionCallback.updateNormalSession(session);
            }
        } else if (notification.id == ImNotificationDef.IM_IGNORE_SINGLE_SESSION_UNREAD) {
            //忽略未读数
            if (notification.extObj instanceof String && mISessionCallback != null) {
                mISessionCallback.ignoreUnRead((String) notification.extObj);
            }
        } else if (notification.id == ImNotificationDef.IM_ENTER_CHAT_PAGE) {
            if (notification.extObj instanceof Long && mISessionCallback != null) {

                // The uid goes into a static field on ChatSessionViewModel that IM_EXIT_CHAT_PAGE
                // resets to 0. The unread count of the conversation being opened is cleared at
                // once.
                ChatSessionViewModel.mCurrentChatUid = (long) notification.extObj;
                mISessionCallback.ignoreUnRead(Utils.getSessionId(ChatSessionViewModel.mCurrentChatUid, AccountUtil.getUid()));
            }
        } else if (notification.id == ImNotificationDef.IM_EXIT_CHAT_PAGE) {
            ChatSessionViewModel.mCurrentChatUid = 0L;
        } else if (notification.id == GameNotificationDef.GAME_RESULT_LIKE || notification.id == ImNotificationDef.IM_LIKE_PROFILE) {
            // Liking a game result or a profile promotes a stranger session to the normal list,
            // the same way an accepted invite does.
            if (notification.extObj instanceof Long && mISessionCallback != null) {
                long targetUid = (long) notification.extObj;
                String sessionId = Utils.getSessionId(AccountUtil.getUid(), targetUid);
                ChatSession session = getTargetSession(sessionId);
                if (session != null && session.isStrangerChat()) {
                    mISessionCallback.deleteSession(session, false);
                    mISessionCallback.updateNormalSession(session);
                }
            }
        } else if (notification.id == ImNotificationDef.IM_UPDATE_MSG) {
            if (!(notification.extObj instanceof ImMessageDBBean)) {
                return;
            }
            final ImMessageDBBean msgBean = (ImMessageDBBean) notification.extObj;
            // Only updates with message type 62 trigger the revoked-message rewrite; other types
            // are ignored.
            if (msgBean.getMsgType() == 62) {
                updateRevokedMsg(msgBean);
            }
        }
    }


    /**
     * 接收到im消息
     *
     * @param msg 消息实体
     */
    private void onReceiveImMessage(ImMessageDBBean msg) {
        // A filtered message creates or updates no session at all.
        if (messageFilter(msg)) return;
        MLog.debug(TAG, "onReceiveImMessage message uid: %d toUserId: %d, content: %s", msg.getUid(), msg.getToUserId(), msg.getContent());


        // The rest of the work runs on a copy, and a copy without a session id stops here.
        ImMessageDBBean copy = ImMessageDBBean.copy(msg);
        if (TextUtils.isEmpty(copy.getSessionId())) {
            return;
        }
        //如果是游戏消息，需要补全游戏名
        if ((copy.getContentType() == 6)) {
            // For content type 6 with a GameMessageModel that has no name, the name is looked up
            // by game id. If the lookup yields no name, the whole message is dropped and no
            // session changes.
            if (copy.getExtObj() instanceof GameMessageModel) {
                GameMessageModel messageModel = (GameMessageModel) msg.getExtObj();
                if (TextUtils.isEmpty(messageModel.getGameName())) {
                    IGameInfoService gameInfoService = ServiceManagerProxy.getServiceManager().getService(IGameInfoService.class);
                    GameInfo gameConfig = gameInfoService.getGameInfoByGid(messageModel.getGameId());
                    if (gameConfig != null && !TextUtils.isEmpty(gameConfig.getGname())) {
                        messageModel.setGameName(gameConfig.getGname());
                        msg.setExtObj(messageModel);
                    } else {
                        return;
                    }
                }
            }
        }


        String sessionId = copy.getSessionId();
        ChatSession session = getTargetSession(sessionId);
        boolean isSendByMe = copy.isSendByMe();
        if (session == null) {
            //当前会话不存在，创建会话

            long uid;
            // The partner uid is the recipient for my own messages and the sender otherwise. For
            // example, a message from uid 500 to me yields 500.
            if (isSendByMe) {
                uid = copy.getToUserId();
            } else {
                uid = copy.getUid();
            }
            // 官方账号进入判断，并注意不进入其它判断
            if (uid == 10L || uid == 14L) {
                session = new PublicChatSession(copy);
                OfficialAccountPositionStrategyKt.updateOfficialAccountSessionExposure(session, isChatPageShow);
                mISessionCallback.updateNormalSession(session);
            } else {
                // 其他用户，或充值等非系统的消息模式
                if (uid == 13L) {
                    session = new RechargeAccountChatSession(copy);
                    mISessionCallback.updateNormalSession(session);
                } else {
                    session = new SingleChatSession(copy);
                    // 目标用户也可能是官账好友
                    OfficialAccountPositionStrategyKt.updateOfficialAccountSessionExposure(session, isChatPageShow);
                    boolean isFollow = isFollowing(session);
                    // A new session counts as a stranger chat only when the other side sent the
                    // message and the follow check for its uid is false.
                    boolean isStrangerChat = !isSendByMe && !isFollow;
                    // 增加分流试验 count of stored stranger session
                    if (NewABDefine.BBS_IM_REC.matchB()) {
                        ArchiveStrangerSessionConfig configData = (ArchiveStrangerSessionConfig) UnifyConfig.INSTANCE
                                .getConfigData(BssCode.COUNT_OF_ARCHIVING_STRANGER_SESSION);
                        if (isStrangerChat && configData != null) {
                            long lastSessionTime = SettingFlags.getLongValue("time_of_receiving_stranger_session", 0);
                            if (TimeUtils.isSameDay(lastSessionTime, System.currentTimeMillis())) {
                                SettingFlags.setIntValue("count_of_receiving_stranger_session_today", SettingFlags.getIntValue("count_of_receiving_stranger_session_today", 0) + 1);
                            } else {
                                SettingFlags.setIntValue("count_of_receiving_stranger_session_today", 1);
                            }
                            SettingFlags.setLongValue("time_of_receiving_stranger_session", System.currentTimeMillis());
                            int countOfSession = SettingFlags.getIntValue("count_of_receiving_stranger_session_today", 0);
                            MLog.info(TAG, "count of receiving session today " + countOfSession + " sessionId " + sessionId);
                            MLog.info(TAG, "archive stranger config count: " + configData.moreThanCountOf());
                            if (countOfSession <= configData.moreThanCountOf()) {
                                session.setNotArchiveInStrangerSessionContainer(true);
                                isStrangerChat = false;
                            }
                        }
                    }
                    // Stranger sessions are stored in the stranger container; all others go to the
                    // normal list.
                    if (isStrangerChat) {
                        //那就判断对方是否是关注的人，如果没有关注，就存储陌生人会话
                        mISessionCallback.updateStrangerSession(session);
                    } else {
                        mISessionCallback.updateNormalSession(session);
                    }
                }
            }
        } else {
            //更新会话
            session.update(copy);
            // Exposure is re-evaluated on every update, using whether a chat page is currently
            // showing.
            OfficialAccountPositionStrategyKt.updateOfficialAccountSessionExposure(session, isChatPageShow);
            // My reply to a stranger moves the session to the normal list and also re-submits the
            // stranger entrance session, looked up by its fixed id. Another message from the
            // stranger keeps the session in the stranger container.
            if (session.isStrangerChat()) {
                if (isSendByMe) {
                    //说明是我回复的信息
                    mISessionCallback.deleteSession(session, false);
                    mISessionCallback.updateNormalSession(session);
                    mISessionCallback.updateNormalSession(getTargetSession(StrangerEntranceSession.SESSION_ID));
                } else {
                    mISessionCallback.updateStrangerSession(session);
                }
            } else {
                mISessionCallback.updateNormalSession(session);
            }

        }
        // Each single-chat session, new or updated, is bound to the callback's data-change
        // listener and asked for its online state. It also takes its strategy types from the
        // original message rather than the copy. This step is skipped when there is no callback.
        if (session instanceof SingleChatSession) {
            if (mISessionCallback != null) {
                ((SingleChatSession) session).bindData(mISessionCallback.getISingleChatDataChange());
                mISessionCallback.getSessionOnlineState(session);
                ((SingleChatSession) session).setStrategyType(msg.getStrategyType());
                ((SingleChatSession) session).setNewGuideStrategyType(msg.getNewGuideStrategyType());
            }
        }
        // Arrival is reported for each message that got past the earlier returns.
        ChatSessionEventReporter.INSTANCE.addReportMessageTimeArrived(session);
    }

    /**
     * 是否关注此人
     *
     * @param session
     */
    private boolean isFollowing(ChatSession session) {
        IRelationService relationService = ServiceManagerProxy.getServiceManager().getService(IRelationService.class);
        // Follow state comes from getRelationLocal for the session's uid.
        return relationService.getRelationLocal(session.getUid()).isFollow();
    }

    private void updateRevokedMsg(ImMessageDBBean msgBean) {
        final ChatSession targetSession = getTargetSession(msgBean.getSessionId());
        if (targetSession == null) {
            return;
        }
        // A revoke changes the list only when it hits the session's last message. My own messages
        // are matched by client send time and others' by send time. For example, if my last
        // message has client send time 1000, only a revoke carrying 1000 rewrites it.
        final ImMessageDBBean lastMessage = (ImMessageDBBean) targetSession.getLastMessage();
        boolean isLatestMessage = false;
        if (lastMessage.isSendByMe()) {
            isLatestMessage = lastMessage.getClientSendTime() == msgBean.getClientSendTime();
        } else {
            isLatestMessage = lastMessage.getSendTime() == msgBean.getSendTime();
        }
        if (isLatestMessage) {
            if (lastMessage.isSendByMe()) {
                lastMessage.setContent(ResourceUtils.getString(R.string.im_revoked_msg_by_me));
            } else {
                // For another user's message the text includes the sender's nick, which falls back
                // to an empty string when the user service or user info is unavailable.
                final IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
                UserInfoKS userInfo = null;
                if (service != null) {
                    userInfo = service.getUserInfo(lastMessage.getUid());
                }
                final String nick = userInfo != null ? userInfo.nick : "";
                lastMessage.setContent(StringUtils.format(ResourceUtils.getString(R.string.im_revoked_msg_by_other), nick));
            }
            // The subtitle is refreshed from the new content, and the session is re-submitted to
            // the normal list.
            targetSession.setSubTitle(lastMessage.getContent());
            if (mISessionCallback != null) {
                mISessionCallback.updateNormalSession(targetSession);
            }
        }
    }


    /**
     * 消息过滤
     * 过滤空消息、自己发出的类型5消息以及若干不生成会话的消息类型
     *
     * @param msg
     * @return
     */
    private boolean messageFilter(Object msg) {
        // Returning true drops the message. Objects that are not ImMessageDBBean are never dropped
        // here, and the listed types are dropped whoever sent them.
        if (msg == null) {
            return true;
        } else if (msg instanceof ImMessageDBBean) {
            ImMessageDBBean bean = (ImMessageDBBean) msg;
            if (bean.getMsgType() == 5 && bean.isSendByMe()) {
                return true;//自己发出的此类消息不生成会话
            } else if (bean.getMsgType() == 37 || bean.getMsgType() == 42
                    || bean.getMsgType() == 45
                    || bean.getMsgType() == 47 || bean.getMsgType() == 48
                    || bean.getMsgType() == 70 || bean.getMsgType() == 77
                    || bean.getMsgType() == 76) {
                return true;//这些类型的消息不生成会话
            }
        }
        return false;
    }

    @Override
    public void updateUserOnline(ChatSession chatSession, UserOnlineDBBean bean) {
        // After the base handling, the online bean is stored on the session and notifyChange is
        // called so observers refresh.
        super.updateUserOnline(chatSession, bean);
        chatSession.setUserOnlineDBBean(bean);
        chatSession.notifyChange();
    }

    @Override
    public boolean isStrangerChat(ChatSession chatSession) {
        // A session whose from-field is "1" is always treated as a stranger chat; in every other
        // case the base rule decides.
        if (chatSession != null && "1".equals(chatSession.getSessionFrom())) {
            return true;//必须为陌生人
        }
        return super.isStrangerChat(chatSession);
    }

    /**
     * 点击会话列表item
     *
     * @param chatSession
     * @param v
     * @param position
     * @param from
     */
    @Override
    public void handleClickItem(ChatSession chatSession, View v, int position, int from) {
        super.handleClickItem(chatSession, v, position, from);
        long uid = chatSession.getUid();
        // As in the public-chat presenter, a uid of 0 or below is logged and the session deleted
        // instead of opening a page.
        if (uid <= 0) {
            MLog.info(TAG, "handleClickItem uid is <=0 chat:%s", chatSession);
            //没有聊天对象
            KvoModuleManager.getModule(ImModule.class).deleteSession(chatSession.getSessionId());
        } else {
            // The page is opened with source value 4, and the open is skipped when ImService is
            // not available.
            ImPageSourceData imPageBean = new ImPageSourceData(uid, 4);
            if (ServiceManagerProxy.getService(ImService.class) != null) {
                ServiceManagerProxy.getService(ImService.class).openImPage(imPageBean);
            }
        }
    }

    /**
     * 会话添加之前需要进行过滤掉会话、取决与需求
     *
     * @param chatSession
     */
    @Override
    public boolean filter(ChatSession chatSession) {
        // Returns true for a single chat whose target uid is in the blacklist, so that session is
        // left out; any other session type always passes.
        if (chatSession instanceof SingleChatSession) {      //过滤掉黑名单
            long targetUid = ((SingleChatSession) chatSession).getTargetUid();
            IBlacklistService blackService = ServiceManagerProxy.getServiceManager().getService(IBlacklistService.class);
            return blackService.isInBlacklist(targetUid).getInBlacklist();
        } else {
            return false;
        }
    }


    /**
     * 单聊聊天页显示
     */
    @Override
    public void onChatPageShow() {
        // The flag only records whether a single chat page is showing; onReceiveImMessage reads it
        // for official-account exposure.
        if (isChatPageShow) {
            return; // already true, avoid duplication
        }
        isChatPageShow = true;
    }


    @Override
    public void onChatPageHide() {
        // Hiding clears the flag, so later messages are exposed as if no chat page were open.
        if (!isChatPageShow) {
            return; // already false, avoid duplication
        }
        isChatPageShow = false;
    }
}
