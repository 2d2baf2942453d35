/*
 * Keeps every session of the session list in four plain lists and republishes them as LiveData
 * copies after each change. Presenters started in the constructor feed sessions in through the
 * callback methods, which place each one in the normal, stranger, game-public or official-account
 * list. Account messages arrive by notification, and joined channels are read from the channel
 * service. Every change ends in publish, which rebuilds the folder entrance rows, sorts, sets the
 * LiveData and signals unread changes. Clicks go to the presenter found by presenterOf.
 */
package com.yy.im.session;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.logger.MLog;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.EntryInfo;
import com.yy.hiyo.channel.base.FirstEntType;
import com.yy.hiyo.channel.base.IChannelCenterService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.MyJoinChannelItem;
import com.yy.hiyo.im.base.ChannelNoticeMessage;
import com.yy.im.chatim.MsgReceiveService;
import com.yy.im.model.ChannelEntranceMsg;
import com.yy.im.model.ChannelEntranceSession;
import com.yy.im.model.ChannelNoticeEntranceSession;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GamePublicChatSession;
import com.yy.im.model.GamePublicEntranceSession;
import com.yy.im.model.ISingleChatDataChange;
import com.yy.im.model.OfficialAccountChatSession;
import com.yy.im.model.OfficialAccountEntranceSession;
import com.yy.im.model.SingleChatSession;
import com.yy.im.model.StrangerEntranceSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.im.session.presenter.PublicChatPresenter;
import com.yy.im.session.presenter.SingleChatSessionPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * 会话存储：启动各类会话 presenter，维护普通 / 陌生人 / 游戏公众号 / 官方号会话列表、三个文件夹入口、
 * 已加入频道的会话行与未读数，并把点击、长按交给会话对应的 presenter。
 */
public class ImModuleImpl implements ImModule, ISessionPresenter.ISessionCallback, ISingleChatDataChange {

    private static final String TAG = "ImModuleImpl";

    /**
     * presenterOf returns the first match, so SingleChatSessionPresenter is asked before
     * PublicChatPresenter.
     */
    private final List<ISessionPresenter> mPresenters = new ArrayList<>();
    /**
     * Rows of the main list are sessions, folder entrance rows, joined channel rows and the
     * channel notice row. The other three lists hold sessions shown only inside their folders.
     */
    private final List<ChatSession> mNormal = new ArrayList<>();
    private final List<ChatSession> mStranger = new ArrayList<>();
    private final List<ChatSession> mGamePublic = new ArrayList<>();
    private final List<ChatSession> mOfficialAccount = new ArrayList<>();
    /**
     * Each publish sets a fresh copy, so observers never see the backing lists change under them.
     */
    private final MutableLiveData<List<ChatSession>> mChatSessions = new MutableLiveData<>();
    private final MutableLiveData<List<ChatSession>> mStrangerSessions = new MutableLiveData<>();
    private final MutableLiveData<List<ChatSession>> mGamePublicChatSessions = new MutableLiveData<>();
    private final MutableLiveData<List<ChatSession>> mOfficialAccountChatSessions = new MutableLiveData<>();
    /**
     * Each entrance is null while its folder is empty, and is a row of mNormal otherwise.
     */
    private StrangerEntranceSession mStrangerEntrance;
    private GamePublicEntranceSession mGamePublicEntrance;
    private OfficialAccountEntranceSession mOfficialAccountEntrance;
    private ChannelNoticeEntranceSession mChannelNotice;
    /**
     * Starts at -1 so the first publish, with any non-negative total, sends
     * IM_UNREAD_COUNTS_CHANGE.
     */
    private int mLastUnread = -1;

    public ImModuleImpl(Environment env) {
        mPresenters.add(new SingleChatSessionPresenter());
        mPresenters.add(new PublicChatPresenter());
        // Presenters start before the channel rows load, and the final publish runs after both.
        for (ISessionPresenter presenter : mPresenters) {
            presenter.start(env, this);
        }
        // extObj is cast to a list without a check, so any other payload type fails with
        // ClassCastException in the loop.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_ACCOUNT_MESSAGE, notification -> {
            for (ImMessageDBBean msg : (List<ImMessageDBBean>) notification.extObj) {
                receiveAccountMessage(msg);
            }
        });
        loadChannelSessions();
        publish();
    }

    /** 游戏公众号、官方号的消息：新建或刷新会话，由 updateNormalSession 放进各自的文件夹 */
    private void receiveAccountMessage(ImMessageDBBean msg) {
        // A known id is updated in place. An unknown one becomes a game-public session when
        // fromType is FROM_GAME_PUBLIC, and an official-account session for any other fromType.
        ChatSession session = getSession(msg.getSessionId());
        if (session == null) {
            session = msg.getFromType() == MsgReceiveService.FROM_GAME_PUBLIC
                    ? new GamePublicChatSession(msg) : new OfficialAccountChatSession(msg);
        } else {
            session.update(msg);
        }
        updateNormalSession(session);
    }

    /** 置顶优先，其次按展示时间倒序 */
    private static void sort(List<ChatSession> list) {
        // Higher presentWeight comes first, and within equal weights the later presentationTime
        // comes first. Weights 1 and 0 put the 1 on top whatever the times, and two weight-0 rows
        // at 200 and 100 order as 200, 100.
        Collections.sort(list, (a, b) -> a.getPresentWeight() != b.getPresentWeight()
                ? Integer.compare(b.getPresentWeight(), a.getPresentWeight())
                : Long.compare(b.getPresentationTime(), a.getPresentationTime()));
    }

    private static ChatSession find(List<ChatSession> list, String sessionId) {
        for (ChatSession session : list) {
            // A null sessionId never matches, so find returns null for it. Otherwise the first row
            // with an equal id wins.
            if (sessionId != null && sessionId.equals(session.getSessionId())) {
                return session;
            }
        }
        return null;
    }

    /** 文件夹（陌生人、游戏公众号、官方号）有会话时普通列表里有它的入口行：最新会话与未读合计；空了就去掉 */
    private <E extends ChatSession> E folderEntrance(List<ChatSession> folder, E entrance, Function<ChatSession, E> create) {
        // Sorting first makes index 0 the top-sorted session, which the entrance copies. The
        // entrance unread is the folder's sum, so 2, 0 and 3 give 5. The caller stores the return
        // value, which is null once the folder is empty.
        sort(folder);
        if (folder.isEmpty()) {
            mNormal.remove(entrance);
            return null;
        }
        if (entrance == null) {
            entrance = create.apply(folder.get(0));
            mNormal.add(entrance);
        } else {
            entrance.update(folder.get(0));
        }
        int unread = 0;
        for (ChatSession session : folder) {
            unread += session.getUnReadCounts();
        }
        entrance.setUnReadCounts(unread);
        return entrance;
    }

    /** 整理文件夹入口、排序并发布所有列表；总未读变化时发 IM_UNREAD_COUNTS_CHANGE */
    private void publish() {
        // Entrances are refreshed before mNormal is sorted, so their rows sort by their new times.
        // The unread total is taken afterwards, so folder sessions count only through their
        // entrance rows.
        mStrangerEntrance = folderEntrance(mStranger, mStrangerEntrance, StrangerEntranceSession::new);
        mGamePublicEntrance = folderEntrance(mGamePublic, mGamePublicEntrance, GamePublicEntranceSession::new);
        mOfficialAccountEntrance = folderEntrance(mOfficialAccount, mOfficialAccountEntrance, OfficialAccountEntranceSession::new);
        sort(mNormal);
        // LiveData.setValue throws when called off the main thread, so every path into publish
        // must run there.
        mChatSessions.setValue(new ArrayList<>(mNormal));
        mStrangerSessions.setValue(new ArrayList<>(mStranger));
        mGamePublicChatSessions.setValue(new ArrayList<>(mGamePublic));
        mOfficialAccountChatSessions.setValue(new ArrayList<>(mOfficialAccount));
        int unread = getUnreadMessageCount();
        if (unread != mLastUnread) {
            mLastUnread = unread;
            NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_UNREAD_COUNTS_CHANGE));
        }
    }

    /** 已加入的频道与频道通知变成会话行：新频道加行、有变化的刷新、退出的删除 */
    private void loadChannelSessions() {
        // Without the channel service, existing channel rows and the notice row stay as they are.
        IChannelCenterService service = ServiceManagerProxy.getService(IChannelCenterService.class);
        if (service == null) {
            return;
        }
        Set<String> joined = new HashSet<>();
        // An existing channel row is refreshed only when shouldUpdate allows it, but its plugin id
        // is reset on every load, to an empty string when there is no plugin data.
        for (MyJoinChannelItem item : service.getMyJoinedChannels()) {
            joined.add(item.cid);
            ChatSession old = find(mNormal, item.cid);
            ChannelEntranceSession session;
            if (old instanceof ChannelEntranceSession) {
                session = (ChannelEntranceSession) old;
                if (session.shouldUpdate(item)) {
                    session.update(new ChannelEntranceMsg(item));
                }
            } else {
                session = new ChannelEntranceSession(new ChannelEntranceMsg(item));
                mNormal.add(session);
            }
            session.setPid(item.mPluginData == null ? "" : item.mPluginData.getPluginId());
        }
        // Walks backwards so that removing at i does not shift an unvisited row. This drops the
        // rows of channels that are no longer joined.
        for (int i = mNormal.size() - 1; i >= 0; i--) {
            if (mNormal.get(i) instanceof ChannelEntranceSession && !joined.contains(mNormal.get(i).getSessionId())) {
                mNormal.remove(i);
            }
        }
        // No notice removes the row, a first notice adds one, and later notices refresh the same
        // row.
        ChannelNoticeMessage notice = service.getChannelNotice();
        if (notice == null) {
            mNormal.remove(mChannelNotice);
            mChannelNotice = null;
        } else if (mChannelNotice == null) {
            mChannelNotice = new ChannelNoticeEntranceSession(notice);
            mNormal.add(mChannelNotice);
        } else {
            mChannelNotice.update(notice);
        }
    }

    /** 会话所属的 presenter：先按会话类，再按消息行的类；入口行与频道行没有 */
    private ISessionPresenter presenterOf(ChatSession session) {
        // Matching by last message covers sessions whose class no presenter claims. A null last
        // message matches nothing.
        for (ISessionPresenter presenter : mPresenters) {
            if (presenter.getSessionClzConfig().getSessionClass().isInstance(session)) {
                return presenter;
            }
        }
        for (ISessionPresenter presenter : mPresenters) {
            if (presenter.getSessionClzConfig().getDbBeanClass().isInstance(session.getLastMessage())) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Nothing is deleted when the database service or the user box is missing. Otherwise getAll
     * hands over the stored messages, and each one with this session id is deleted in turn.
     */
    private void deleteHistory(String sessionId) {
        IDBService dbService = ServiceManagerProxy.getService(IDBService.class);
        MyBox<ImMessageDBBean> box = dbService == null ? null : dbService.boxForCurUser(ImMessageDBBean.class);
        if (box == null) {
            return;
        }
        box.getAll(list -> {
            if (list != null) {
                for (ImMessageDBBean msg : list) {
                    if (sessionId.equals(msg.getSessionId())) {
                        box.deleteItem(msg);
                    }
                }
            }
        });
    }

    // ---------------- ISessionPresenter.ISessionCallback ----------------

    @Override
    public void deleteSession(ChatSession session, boolean deleteHistory) {
        // The session is removed from all four lists because the caller need not know which one
        // holds it. Stored messages go only when deleteHistory is true and the id is not null.
        mNormal.remove(session);
        mStranger.remove(session);
        mGamePublic.remove(session);
        mOfficialAccount.remove(session);
        if (deleteHistory && session.getSessionId() != null) {
            deleteHistory(session.getSessionId());
        }
        publish();
    }

    @Override
    public void updateNormalSession(ChatSession session) {
        if (session == null) {
            return;
        }
        ISessionPresenter presenter = presenterOf(session);
        // The stranger flag is cleared first, and updateStrangerSession sets it again if
        // isStrangerChat still says stranger. A filtered session leaves every list but keeps its
        // history.
        session.setStrangerChat(false);
        if (presenter != null && presenter.filter(session)) {
            MLog.info(TAG, "session filtered: %s", session);
            deleteSession(session, false);
            return;
        }
        if (presenter != null && presenter.isStrangerChat(session)) {
            updateStrangerSession(session);
            return;
        }
        // Leaving the stranger list here lets a stranger become a normal session. The contains
        // check keeps one row per session, and publish re-sorts it into place.
        mStranger.remove(session);
        List<ChatSession> list = session instanceof GamePublicChatSession ? mGamePublic
                : session instanceof OfficialAccountChatSession ? mOfficialAccount : mNormal;
        if (!list.contains(session)) {
            list.add(session);
        }
        publish();
    }

    @Override
    public void updateStrangerSession(ChatSession session) {
        ISessionPresenter presenter = presenterOf(session);
        if (presenter != null && presenter.filter(session)) {
            MLog.info(TAG, "session filtered: %s", session);
            deleteSession(session, false);
            return;
        }
        // The flag is set only after the filter check, and the session leaves mNormal so that it
        // appears only inside the stranger folder.
        session.setStrangerChat(true);
        mNormal.remove(session);
        if (!mStranger.contains(session)) {
            mStranger.add(session);
        }
        publish();
    }

    @Override
    public void ignoreUnRead(String sessionId) {
        ChatSession session = getSession(sessionId);
        if (session != null) {
            // Zeroes the count on the shared session object, and publish then lowers the entrance
            // sums and the total.
            session.setUnReadCounts(0);
            publish();
        }
    }

    @Override
    public ISingleChatDataChange getISingleChatDataChange() {
        return this;
    }

    @Override
    public void getSessionOnlineState(ChatSession session) {
        getUserOnlineState(Collections.singletonList(session));
    }

    @Override
    public ChatSession getSession(String sessionId) {
        // The lists are searched as normal, stranger, game-public, then official-account, so an id
        // present in two lists resolves to the earlier one.
        ChatSession session = find(mNormal, sessionId);
        if (session == null) {
            session = find(mStranger, sessionId);
        }
        if (session == null) {
            session = find(mGamePublic, sessionId);
        }
        return session != null ? session : find(mOfficialAccount, sessionId);
    }

    @Override
    public void onSingleChatDataChange(SingleChatSession session) {
        // Changes to sessions in other lists, or to sessions no longer listed, cause no publish.
        if (mNormal.contains(session) || mStranger.contains(session)) {
            publish();
        }
    }

    // ---------------- ImModule ----------------

    @Override
    public int getMessageListCount() {
        // Counts rows, so entrance, channel and notice rows count too.
        return mNormal.size();
    }

    /** 普通列表（含陌生人入口）中未设免打扰的未读消息总数 */
    @Override
    public int getUnreadMessageCount() {
        int count = 0;
        for (ChatSession session : mNormal) {
            // Rows with 3 and 4 unread, where only the first has unread type 0, give 3. Folder
            // sessions add only through their entrance row's sum.
            if (session.getUnReadType() == 0) {
                count += session.getUnReadCounts();
            }
        }
        return count;
    }

    /** 带未读红点的会话行数 */
    @Override
    public int getUnreadRedCount() {
        int count = 0;
        for (ChatSession session : mNormal) {
            // Counts rows, not messages: rows with 3, 0 and 1 unread give 2, whatever their unread
            // type.
            if (session.getUnReadCounts() > 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void deleteSession(String sessionId) {
        // An id with no row still has its stored messages deleted.
        ChatSession session = getSession(sessionId);
        if (session != null) {
            deleteSession(session, true);
        } else {
            deleteHistory(sessionId);
        }
    }

    @Override
    public void updateSession(String sessionId) {
        ChatSession session = getSession(sessionId);
        if (session != null) {
            updateSession(session);
        }
    }

    /** 会话数据变了（置顶、已读…）：刷新该行并重新排序 */
    @Override
    public void updateSession(ChatSession session) {
        // The row refreshes first, and publish then re-sorts because a changed weight or time can
        // move it.
        session.notifyChange();
        publish();
    }

    @Override
    public MutableLiveData<List<ChatSession>> getChatSessions() {
        return mChatSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getStrangerSessions() {
        return mStrangerSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getGamePublicChatSessions() {
        return mGamePublicChatSessions;
    }

    @Override
    public MutableLiveData<List<ChatSession>> getOfficialAccountChatSessions() {
        return mOfficialAccountChatSessions;
    }

    /** 会话窗口显示 / 隐藏：重新发布列表，入口行与未读数跟上窗口里的已读 */
    @Override
    public void onShow() {
        publish();
    }

    @Override
    public void onHide() {
        publish();
    }

    @Override
    public void onChatPageShow() {
        // Presenters hear of the page first. The channel rows are then reloaded so that joins and
        // exits show up, and only then is everything published.
        for (ISessionPresenter presenter : mPresenters) {
            presenter.onChatPageShow();
        }
        loadChannelSessions();
        publish();
    }

    /** 列表隐藏后，列表显示期间保持原位的官方号会话回到按时间的位置 */
    @Override
    public void onChatPageHide() {
        for (ISessionPresenter presenter : mPresenters) {
            presenter.onChatPageHide();
        }
        // Each normal row is passed with false before the final publish re-sorts the list.
        for (ChatSession session : mNormal) {
            OfficialAccountPositionStrategyKt.updateOfficialAccountSessionExposure(session, false);
        }
        publish();
    }

    @Override
    public ISessionMsgUIMapper getSessionMsgUIMapper(int from) {
        return new SessionMsgUIMapper(from);
    }

    @Override
    public void handleClickItem(ChatSession session, View v, int position, int from) {
        // A row with a presenter is handled by it, and a channel row enters its room by its
        // session id. Entrance and notice rows do nothing here.
        ISessionPresenter presenter = presenterOf(session);
        if (presenter != null) {
            presenter.handleClickItem(session, v, position, from);
        } else if (session instanceof ChannelEntranceSession) {
            IRoomService roomService = ServiceManagerProxy.getService(IRoomService.class);
            if (roomService != null) {
                roomService.enterRoom(EnterParam.of(session.getSessionId()).entry(145)
                        .entryInfo(new EntryInfo(FirstEntType.IM, "1", "2")).build());
            }
        }
    }

    @Override
    public void handleLongClickItem(ChatSession session, View v, int position, int from) {
        // Rows without a presenter ignore long presses.
        ISessionPresenter presenter = presenterOf(session);
        if (presenter != null) {
            presenter.handleLongClickItem(session, v, position, from);
        }
    }

    @Override
    public boolean getShowGamePublicEntrance() {
        // Reads the folder list itself, which agrees with the entrance field after any publish.
        return !mGamePublic.isEmpty();
    }

    @Override
    public boolean getShowOfficialAccountEntrance() {
        return !mOfficialAccount.isEmpty();
    }

    /** 一次请求这些会话对方的在线状态，回来后经各自 presenter 回填 */
    @Override
    public void getUserOnlineState(List<?> sessions) {
        IUserInfoService service = ServiceManagerProxy.getService(IUserInfoService.class);
        // Sessions with no presenter or with uid 0 are skipped. When two sessions share a uid,
        // only the later one is kept, so only it receives the state.
        Map<Long, ChatSession> byUid = new HashMap<>();
        for (Object item : sessions) {
            if (item instanceof ChatSession) {
                ISessionPresenter presenter = presenterOf((ChatSession) item);
                long uid = presenter == null ? 0 : presenter.getUserUid((ChatSession) item);
                if (uid > 0) {
                    byUid.put(uid, (ChatSession) item);
                }
            }
        }
        // The map is built before the service check, but nothing is requested when there is no
        // service or no uid.
        if (service == null || byUid.isEmpty()) {
            return;
        }
        LiveData<Map<Long, UserOnlineDBBean>> states = service.getOnlineStatus(new ArrayList<>(byUid.keySet()), true);
        states.observeForever(new Observer<Map<Long, UserOnlineDBBean>>() {
            @Override
            public void onChanged(Map<Long, UserOnlineDBBean> map) {
                // A null emission keeps the observer waiting, and the first non-null map removes
                // it, so each request is answered once. presenterOf cannot be null here, since
                // only sessions with a presenter got a uid above 0.
                if (map == null) {
                    return;
                }
                states.removeObserver(this);
                for (Map.Entry<Long, ChatSession> entry : byUid.entrySet()) {
                    UserOnlineDBBean bean = map.get(entry.getKey());
                    if (bean != null) {
                        presenterOf(entry.getValue()).updateUserOnline(entry.getValue(), bean);
                    }
                }
            }
        });
    }

    @Override
    public void deleteStrangerSessions(List<String> sessionIds) {
        for (String sessionId : sessionIds) {
            // Ids not in the stranger list are skipped without deleting history, and a single
            // publish follows all the removals.
            ChatSession session = find(mStranger, sessionId);
            if (session != null) {
                mStranger.remove(session);
                deleteHistory(sessionId);
            }
        }
        publish();
    }
}
