/*
 * Drives the chat-session list tab: it lazily builds the tab page and four view models fetched
 * through BizViewModel, then forwards window lifecycle calls (attach, show, hide, detach) to
 * whichever of them exist. Clicking an entrance item pushes a secondary window (stranger, game
 * public or official account). Each such window is held in a field, so a repeat click reuses it,
 * and the field is cleared when the window manager reports the detach. Enter and exit of these
 * windows are broadcast on the global NotificationCenter. Each show pulls new messages and queries
 * a square notice over RPC, and clicks and list entry or exit are sent as analytics events.
 */
package com.yy.im.controller;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultWindowController;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.notify.NotificationIdDef;
import com.yy.appbase.permission.helper.PermissionHelper;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.base.sword.SwordHelper;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.AbstractWindow;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.bean.plugins.ChannelPluginData;
import com.yy.hiyo.channel.base.service.IChannel;
import com.yy.hiyo.channel.base.service.plugin.IPluginService;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.ImService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.proto.ProtoManager;
import com.yy.hiyo.proto.callback.IProtoCallback;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.BbsNoticeEntranceSession;
import com.yy.im.model.ChannelNoticeEntranceSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GamePublicEntranceSession;
import com.yy.im.model.OfficialAccountChatSession;
import com.yy.im.model.OfficialAccountEntranceSession;
import com.yy.im.model.PublicChatSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerEntranceSession;
import com.yy.im.model.WhoHasSeenMeSession;
import com.yy.im.module.room.callback.IChatSessionPageCallback;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.report.ChatSessionEventReporter;
import com.yy.im.ui.window.ChatSessionPage;
import com.yy.im.ui.window.GamePublicSessionWindow;
import com.yy.im.ui.window.StrangerSessionWindow;
import com.yy.im.ui.window.chattab.ChatTabPage;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import ikxd.msg.PullType;

import java.util.List;

import net.ihago.bbs.srv.mgr.GetNewPostsNoticeReq;
import net.ihago.bbs.srv.mgr.GetNewPostsNoticeRes;

/**
 * 聊天页面
 */
public class ChatSessionController extends DefaultWindowController
        implements OnItemDataClickListener<ChatSession>, OnItemDataLongClickListener<ChatSession>, IChatSessionPageCallback, IChatSessionController {
    public static final String TAG = "ChatSessionController";

    /**
     * Created lazily by initChatVM. The asynchronous square-notice callback writes into it, so
     * that callback checks it for null first.
     */
    private ChatSessionViewModel mViewModel;
    /**
     * Built on the first getChatSessionPage call and set back to null by destroyChatPageView, so
     * the next call builds a fresh ChatTabPage. onShown, onHide and logout forward to it only
     * while it is non-null.
     */
    private IChatSessionPage mChatPage;
    private SuggestedFriendViewModel mSuggestedFriendViewModel;
    private ChannelGroupRecommendViewModel mChannelGroupRecommendViewModel;
    private CrawlerGroupModel mCrawlerGroupModel;

    /**
     * Non-null only between creation on a click or message and the matching onWindowDetach. It is
     * used both to reuse the window and to recognise it by identity in the window callbacks.
     */
    private StrangerSessionWindow mStrangerWindow;
    /**
     * Holds a GamePublicSessionWindow, the same class as the next field but fed a different
     * session list. The window callbacks therefore tell the two apart by reference, not by type.
     */
    private GamePublicSessionWindow mGamePublicSessionWindow;
    private GamePublicSessionWindow mOfficialAccountWindow;
    /**
     * Starts true and is cleared after the first cleanup run, so checkOldVersionOfficeMsg runs at
     * most once per controller instance.
     */
    private boolean isCheckOfficeMsg = true;

    /**
     * Registers for four global ids, which notify dispatches on. The two loading ids reach notify
     * but their branches do nothing.
     */
    public ChatSessionController(Environment env) {
        super(env);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING, this);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_LOGIN_LOGIN_OUT, this);
        NotificationCenter.getGlobalInstance().register(NotificationIdDef.CHANNEL_ENTERED, this);
    }

    /**
     * Asks for location permission, passing no callback, before running the shared show logic. The
     * permission result does not gate onShown.
     */
    public void onShow(boolean isFirstShow) {
        PermissionHelper.requestLocationPermission(getActivity(), null, false);
        onShown(isFirstShow);
    }

    /**
     * Each init method fetches its model only while the field is null. Repeated calls from
     * createChatPage, onAttached and onShown therefore never replace an existing instance.
     */
    private void initChatVM() {
        if (mViewModel == null) {
            mViewModel = BizViewModel.getVM(getActivity(), ChatSessionViewModel.class, getServiceManager(), mDialogLinkManager);
        }
    }

    private void initSuggestVM() {
        if (mSuggestedFriendViewModel == null) {
            mSuggestedFriendViewModel = BizViewModel.getVM(getActivity(), SuggestedFriendViewModel.class, getServiceManager(), mDialogLinkManager);
        }
    }

    private void initChannelGroupRecommendVM() {
        if (mChannelGroupRecommendViewModel == null) {
            mChannelGroupRecommendViewModel = BizViewModel.getVM(getActivity(), ChannelGroupRecommendViewModel.class, getServiceManager(), mDialogLinkManager);
        }
    }

    private void initCrawlerGroupVM() {
        if (mCrawlerGroupModel == null) {
            mCrawlerGroupModel = BizViewModel.getVM(getActivity(), CrawlerGroupModel.class, getServiceManager(), mDialogLinkManager);
        }
    }

    /**
     * Ensures all four models exist. Later lifecycle methods still null-check each field before
     * using it.
     */
    private void initVm() {
        initChatVM();
        initSuggestVM();
        initChannelGroupRecommendVM();
        initCrawlerGroupVM();
    }

    @Override
    public void notify(Notification notification) {
        // The base class handles the notification first; this override then adds its own handling
        // by id.
        super.notify(notification);
        if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_SHOW_LOADING) {
        } else if (notification.id == ImNotificationDef.IM_CHAT_SESSION_PAGE_HIDE_LOADING) {
        } else if (notification.id == NotificationDef.N_LOGIN_LOGIN_OUT) {
            if (mChatPage != null) {
                mChatPage.onLogout();
            }
        } else if (notification.id == NotificationIdDef.CHANNEL_ENTERED) {
            // For CHANNEL_ENTERED the payload is expected to be the channel id string. Every
            // missing link in the chain below (service, channel, plugin service, plugin data,
            // plugin id) ends handling silently.
            if (!(notification.extObj instanceof String)) {
                //数据类型不符合，直接返回
                return;
            }
            IChannelCenterService service = ServiceManagerProxy.getService(IChannelCenterService.class);
            if (service == null) {
                return;
            }
            IChannel channel = service.getChannel((String) notification.extObj);
            if (channel == null) {
                return;
            }
            IPluginService pluginService = channel.getPluginService();
            if (pluginService == null) {
                return;
            }
            ChannelPluginData pluginData = pluginService.getCurPluginData();
            if (pluginData == null) {
                return;
            }
            String pluginId = pluginData.getPluginId();
            if (TextUtils.isEmpty(pluginId)) {
                return;
            }
            // The plugin id is compared exactly and case-sensitively. On a match, the current
            // wall-clock time is stored under a settings key.
            if (pluginId.equals("MLBB")) {
                SettingFlags.setLongValue("key_time_to_enter_mbll_room", System.currentTimeMillis());
            }
            // This runs whatever the plugin is, but only after the plugin-id checks above have
            // passed. When the enter extra "game_extend" is the string "gangup", a second
            // timestamp is stored, so one notification can write both keys.
            if (channel.getEnterParam() != null) {
                Object gameExtend = channel.getEnterParam().getExtra("game_extend", null);
                if (gameExtend instanceof String) {
                    if ("gangup".equals(gameExtend)) {
                        SettingFlags.setLongValue("KEY_TIME_TO_ENTER_MBLL_FROM_DEEPLINK", System.currentTimeMillis());
                    }
                }
            }

        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Opens the stranger window by the same path as clicking the stranger entrance, but sends
        // no click report.
        if (msg.what == ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE) {
            openStrangerWindow();
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // Lets other modules reach this controller synchronously. Every other message id yields
        // null.
        if (msg.what == ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER) {
            return this;
        }
        return null;
    }

    private void createChatPage() {
        if (mChatPage == null) {
            // The view models are created before the page, so they already exist when the page is
            // shown.
            initVm();
            mChatPage = new ChatTabPage(mContext);
        }
    }

    /**
     * 看广场有没有新回复
     */
    private void querySquareEntrance() {
        // Sends an empty request. Only a success code with a non-null notice reaches the view
        // model; every other outcome is only logged.
        GetNewPostsNoticeReq req = new GetNewPostsNoticeReq.Builder().build();
        ProtoManager.getInstance().sendRpc(req, new IProtoCallback<GetNewPostsNoticeRes>() {

            @Override
            public void onResponse(@NonNull GetNewPostsNoticeRes message, long code, String msg) {
                if (ProtoManager.isSuccessCode(code) && message.notice != null) {
                    MLog.info(TAG, "querySquareEntrance onResponse id: %s content: %s  type: %s", message.notice.topic_id, message.notice.content, message.notice.type);
                    if (mViewModel != null) {
                        mViewModel.setPostsNotice(message.notice);
                    }
                } else {
                    MLog.info(TAG, "querySquareEntrance onResponse error code: %s msg: %s", code, msg);
                }
            }

            // Returning false from both retry hooks means a timeout or error ends the query with
            // no retry, whatever canRetry says.
            public boolean retryWhenTimeout(boolean canRetry) {
                MLog.info(TAG, "querySquareEntrance retryWhenTimeout");
                return false;
            }

            public boolean retryWhenError(boolean canRetry, String reason, int code) {
                MLog.info(TAG, "querySquareEntrance retryWhenError code: %s  msg: %s", code, reason);
                return false;
            }
        });
    }

    @Nullable
    public IChatSessionPage getChatSessionPage() {
        // Creates the page on first use and returns the cached instance afterwards.
        createChatPage();
        return mChatPage;
    }

    @Override
    public View getChatPageView() {
        // Builds a new ChatSessionPage on every call, with no caching. It takes the view model
        // fields as they stand at call time and the base layer of the current root window. The
        // left title button opens home search with argument 3, and the right one opens the friend
        // list.
        return new ChatSessionPage(mContext, this, mViewModel, mSuggestedFriendViewModel, mChannelGroupRecommendViewModel, mCrawlerGroupModel, this, new ITitleBarListener() {

            @Override
            public void onLeftBtnClick(View view) {
                MsgDispatcher.getInstance().sendMessage(AppbaseMsgDef.OPEN_HOME_SEARCH_WINDOW, 3);
            }

            @Override
            public void onRightBtnClick(View view) {
                MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_FRIEND_LIST_PAGE);
            }
        }, this, mWindowMgr.getCurrentRootWindow().getBaseLayer());
    }

    @Override
    public void onAttached() {
        // Creates any missing model, then tells each existing model that the window is attached.
        initVm();
        if (mViewModel != null) {
            mViewModel.onWindowAttach();
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.onWindowAttach();
        }
        if (mChannelGroupRecommendViewModel != null) {
            mChannelGroupRecommendViewModel.onWindowAttach();
        }
        if (mCrawlerGroupModel != null) {
            mCrawlerGroupModel.onWindowAttach();
        }
    }

    @Override
    public void onDetached() {
        // Unlike onAttached, this creates nothing: only models that already exist are told about
        // the detach.
        if (mViewModel != null) {
            mViewModel.onWindowDetach();
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.onWindowDetach();
        }
        if (mChannelGroupRecommendViewModel != null) {
            mChannelGroupRecommendViewModel.onWindowDetach();
        }
        if (mCrawlerGroupModel != null) {
            mCrawlerGroupModel.onWindowDetach();
        }
    }


    public void backShown() {

    }

    public void destroyChatPageView() {
        // The page is destroyed and then dropped, so a later getChatSessionPage builds a new one
        // instead of reusing a destroyed page.
        if (mChatPage != null) {
            mChatPage.onDestroy();
        }
        mChatPage = null;
    }


    private void onShown(boolean isFirstShow) {
        // Only the chat and suggested-friend models get onWindowShow; the channel-group and
        // crawler models receive only attach and detach.
        initVm();
        if (mViewModel != null) {
            mViewModel.onWindowShow();
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.onWindowShow();
        }
        if (mChatPage != null) {
            mChatPage.onShow(isFirstShow);
            // The page is cast to ViewGroup here, so any IChatSessionPage stored in mChatPage must
            // be a ViewGroup or this line throws.
            SwordHelper.checkViewLevelAndOverDraw((ViewGroup) mChatPage, "chatPage");
        }

        // Both remote fetches run on every show, not only the first one.
        querySquareEntrance();
        pullOfficeMsg();

        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "show"));

        ImModule imModule = KvoModuleManager.getModule(ImModule.class);
        // Reports the list size and both unread totals that ImModule holds at the moment of entry.
        ChatSessionEventReporter.INSTANCE.reportEnterListCount(imModule.getMessageListCount(), imModule.getUnreadMessageCount(), imModule.getUnreadRedCount());
    }

    /**
     * 拉取官方通知
     */
    private void pullOfficeMsg() {
        ImService imService = getServiceManager().getService(ImService.class);
        if (imService != null) {
            // Pulls with the default pull type. The one-time cleanup is attempted only when
            // ImService is available, so the flag stays true until a show finds the service.
            imService.getReceiveMsg().pullMsg(PullType.Default.getValue());
            if (isCheckOfficeMsg){
                checkOldVersionOfficeMsg();
                isCheckOfficeMsg = false;
            }
        }
    }

    //清理老版本官方通知
    private void checkOldVersionOfficeMsg(){
        IDBService dbService = getServiceManager().getService(IDBService.class);
        // Reads the current user's message box. The session checked is the one built from the
        // current uid and 10L, and all stored messages are handed to the callback below.
        MyBox<ImMessageDBBean> msgBox = dbService.boxForCurUser(ImMessageDBBean.class);
        if (msgBox == null) {
            return;
        }
        ImModule imModule = KvoModuleManager.getModule(ImModule.class);
        String sessionId = Utils.getSessionId(AccountUtil.getUid(), 10L);
        msgBox.getAll(dbList -> {
            if (dbList != null && dbList.size() > 0) {
                if (imModule != null) {
                    boolean existNormalMsg = false;
                    for (ImMessageDBBean msg : dbList){
                        // Skips null entries and every message from other sessions.
                        if (msg == null || !StringUtils.equal(msg.getSessionId(), sessionId)) { //非官方通知
                            continue;
                        }
                        // A message of type 8 or 10 missing either its report content or its
                        // report title is deleted. Any other message in the session marks it as
                        // still in use. Example: given one type-8 message with no title and one
                        // with both fields, the first is deleted, the second sets existNormalMsg,
                        // and the session survives.
                        if ((msg.getMsgType() == 8 ||
                                msg.getMsgType() == 10)
                                && (TextUtils.isEmpty(msg.getReportContent()) || TextUtils.isEmpty(msg.getReportTitle()))) { //旧版本官方通知
                            msgBox.deleteItem(msg);
                        } else {
                            existNormalMsg = true;
                        }
                    }
                    // This also fires when the list is non-empty but holds no message of this
                    // session at all, because existNormalMsg then stays false and the session is
                    // deleted.
                    if (!existNormalMsg) { //官方通知下没有任何消息了，就把会话删掉
                        imModule.deleteSession(sessionId);
                    }
                }
            } else {
                // A null or empty list only logs, and no session is deleted in that case.
                MLog.info(TAG, "onLoaded dbList is null");
            }
        });
    }

    /**
     * Mirrors onShown for the chat and suggested-friend models and the page. It also resets the
     * contact-dialog flag and reports exit counts.
     */
    public void onHide() {
        if (mViewModel != null) {
            mViewModel.onWindowHide();
        }
        if (mSuggestedFriendViewModel != null) {
            mSuggestedFriendViewModel.onWindowHide();
        }
        if (mChatPage != null) {
            mChatPage.onHide();
            SwordHelper.detachViewLevelAndOverDraw((ViewGroup) mChatPage);
        }
        ContactUtils.S_CAN_CONTACT_DIALOG_SHOW = false;

        ImModule imModule = KvoModuleManager.getModule(ImModule.class);
        ChatSessionEventReporter.INSTANCE.reportExitListCount(imModule.getMessageListCount(), imModule.getUnreadMessageCount(), imModule.getUnreadRedCount());
    }

    @Override
    public void onClickItem(View v, ChatSession itemData, int position) {
        if (itemData instanceof SingleChatSession) {

            // Reads the strategy through parseStrategyType before it is reset to 0 below.
            ChatSessionEventReporter.INSTANCE.reportPersonalUnreadClick(itemData.getUid(), itemData.getUnReadCounts(), parseStrategyType(
                    (SingleChatSession) itemData));

            UserOnlineDBBean userOnlineDBBean = itemData.getUserOnlineDBBean();
            // Left empty when there is no online record or the user is offline. Otherwise "3"
            // means in a room with the radio_video plugin, "2" any other room, and "1" online but
            // not in a room.
            String singleStatus = "";
            if (userOnlineDBBean != null && userOnlineDBBean.isOnline()) {
                if (userOnlineDBBean.isInRoom() && "radio_video".equals(userOnlineDBBean.getChannelPlugin())) {
                    singleStatus = "3";
                } else if (userOnlineDBBean.isInRoom()) {
                    singleStatus = "2";
                } else {
                    singleStatus = "1";
                }

            }
            IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
            // Left empty when the relation service is missing. Otherwise FOLLOW maps to "2",
            // FRIEND to "3" and anything else to "1".
            String userIdentity = "";
            if (relationService != null) {
                Relation relation = relationService.getRelationLocal(itemData.getUid()).getRelation();
                if (relation == Relation.FOLLOW) {
                    userIdentity = "2";
                } else if (relation == Relation.FRIEND) {
                    userIdentity = "3";
                } else {
                    userIdentity = "1";
                }
            }

            // The strategy flag uses the raw strategy type, not the parseStrategyType result. For
            // strategy 0 with new-guide type 1, the first report gets 4 while this flag is "0".
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "2")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts()))
                    .put("is_include_no_action_strategy", ((SingleChatSession) itemData).getStrategyType() > 0 ? "1" : "0")
                    .put("new_guide_strategy_type", String.valueOf(((SingleChatSession) itemData).getNewGuideStrategyType()))
                    .put("single_status", singleStatus)
                    .put("user_indentity", userIdentity)
                    .put("click_part", "2"));
            // The strategy is reset only after both click reports have read it.
            ((SingleChatSession) itemData).setStrategyType(0);

        } else if (itemData instanceof PublicChatSession) {
            // Public chat sessions are reported with reportEvent, while the other branches call
            // reportEventNow.
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "13")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts())));

        } else if (itemData instanceof StrangerEntranceSession) {
            // The window is opened before the report, and the strategy flag is always "0" for this
            // entrance.
            openStrangerWindow();
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "9")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts()))
                    .put("is_include_no_action_strategy", "0"));

        } else if (itemData instanceof GamePublicChatSession) {
            // A click on a game public chat session only updates that session in ImModule; no
            // window is opened here.
            KvoModuleManager.getModule(ImModule.class).updateSession(itemData.getSessionId());
        } else if (itemData instanceof GamePublicEntranceSession) {
            // The window is built only when the field is null, so it keeps the item passed on the
            // click that created it. Later clicks just push the existing window again.
            MutableLiveData<List<ChatSession>> gamePublicChatSessions = KvoModuleManager.getModule(ImModule.class).getGamePublicChatSessions();
            KvoModuleManager.getModule(ImModule.class).updateSession(itemData.getSessionId());
            if (mGamePublicSessionWindow == null) {
                mGamePublicSessionWindow = new GamePublicSessionWindow(mContext, this, this, gamePublicChatSessions, itemData, this);
            }
            mWindowMgr.pushWindow(mGamePublicSessionWindow, true);
        } else if (itemData instanceof OfficialAccountChatSession) {
            // As with game public chats, a click on an official-account chat session only updates
            // that session.
            KvoModuleManager.getModule(ImModule.class).updateSession(itemData.getSessionId());
        } else if (itemData instanceof OfficialAccountEntranceSession) {
            MutableLiveData<List<ChatSession>> officialAccountChatSessions = KvoModuleManager.getModule(ImModule.class).getOfficialAccountChatSessions();
            KvoModuleManager.getModule(ImModule.class).updateSession(itemData.getSessionId());
            if (mOfficialAccountWindow == null) {
                // Reuses GamePublicSessionWindow, fed the official-account session list.
                mOfficialAccountWindow = new GamePublicSessionWindow(mContext, this, this, officialAccountChatSessions, itemData, this);
            }
            mWindowMgr.pushWindow(mOfficialAccountWindow, true);
        } else if (itemData instanceof WhoHasSeenMeSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "10")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts())));

        } else if (itemData instanceof BbsNoticeEntranceSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "11")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts())));

        } else if (itemData instanceof ChannelNoticeEntranceSession) {
            HiidoStatis.reportEventNow(HiidoEvent.obtain().eventId("20023781")
                    .put("function_id", "message_click")
                    .put("message_type", "12")
                    .put("message_uit_amount_unread", String.valueOf(itemData.getUnReadCounts())));

        }

        ChatSessionEventReporter.INSTANCE.reportMessageAccountClick(itemData);
    }

    private void openStrangerWindow() {
        // Updates the fixed stranger entrance id, then pushes the existing window or a new one
        // built from the stranger session list.
        MutableLiveData<List<ChatSession>> strangerSessions = KvoModuleManager.getModule(ImModule.class).getStrangerSessions();
        KvoModuleManager.getModule(ImModule.class).updateSession(StrangerEntranceSession.SESSION_ID);
        //已经创建了则只需push到window中，否则创建一个
        if (mStrangerWindow == null) {
            mStrangerWindow = new StrangerSessionWindow(mContext, this, this, strangerSessions, this);
        }
        mWindowMgr.pushWindow(mStrangerWindow, true);

    }

    @Override
    public void onLongClickItem(View v, ChatSession itemData, int position) {
    }

    @Override
    public void onWindowDetach(AbstractWindow window) {
        super.onWindowDetach(window);
        // Clearing the field here makes the next click build a fresh window. The matching exit
        // notification is broadcast only for the window that was detached.
        if (mStrangerWindow != null && mStrangerWindow == window) {
            mStrangerWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_STRANGER_SESSION));
        }
        if (mGamePublicSessionWindow != null && mGamePublicSessionWindow == window) {
            mGamePublicSessionWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_GAME_PUBLIC_SESSION));
        }

        if (mOfficialAccountWindow != null && mOfficialAccountWindow == window) {
            mOfficialAccountWindow = null;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_OFFICIAL_ACCOUNT_SESSION));
        }
    }

    @Override
    public void onWindowAttach(AbstractWindow window) {
        super.onWindowAttach(window);
        // The fields are assigned before pushWindow, so these reference checks already match when
        // the push attaches the window.
        if (window == mStrangerWindow) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_STRANGER_SESSION));
        } else if (window == mGamePublicSessionWindow) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_GAME_PUBLIC_SESSION));
        } else if (window == mOfficialAccountWindow) {
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ENTER_OFFICIAL_ACCOUNT_SESSION));
        }
    }


    @Override
    public void onWindowShown(AbstractWindow window) {
        super.onWindowShown(window);
        // Only the game public window triggers ImModule.onShow; the stranger and official-account
        // windows do not.
        if (window == mGamePublicSessionWindow) {
            KvoModuleManager.getModule(ImModule.class).onShow();
        }
    }

    @Override
    public void onWindowHidden(AbstractWindow window) {
        super.onWindowHidden(window);
        // Unlike onWindowShown, this calls ImModule.onHide for every window hidden under this
        // controller.
        KvoModuleManager.getModule(ImModule.class).onHide();
    }

    /**
     * A positive strategy type is kept as is. Otherwise the new-guide type maps 1 to 4, 2 to 5 and
     * 3 to 3, and any other value leaves the original value. Example: strategy 0 with new-guide 2
     * returns 5, while strategy 2 returns 2 whatever the new-guide type is.
     */
    private int parseStrategyType(SingleChatSession chatSession) {
        int strategyType = chatSession.getStrategyType();
        if (strategyType <= 0) {
            switch (chatSession.getNewGuideStrategyType()){
                case 1:
                    strategyType = 4;
                    break;
                case 2:
                    strategyType = 5;
                    break;
                case 3:
                    strategyType = 3;
                    break;
            }
        }
        return strategyType;
    }
}
