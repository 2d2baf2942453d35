/*
 * Builds the IM session list and the page state. ImModule's session list is mirrored into a
 * MediatorLiveData, with one bbs notice entrance row inserted by time. Every list change then
 * emits a fresh SessionDataState built from the list and ContactUtils' binding states. The state
 * is also rebuilt on window show and after each bind or close action, so the page rebuilds its
 * headers from the newest values.
 */
package com.yy.im.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.base.utils.FP;
import com.yy.hiyo.im.ContactUtils;
import com.yy.im.model.BbsNoticeEntranceSession;
import com.yy.im.model.ChatSession;

import net.ihago.bbs.srv.mgr.PostsNotice;

import java.util.ArrayList;
import java.util.List;

/**
 * IM 页会话列表：ImModule 的主列表加上广场通知入口；并由列表与通讯录/Facebook/Zalo 绑定状态得出页面状态
 */
public class ChatSessionViewModel extends BizViewModel {

    /** 当前打开的聊天页对方 uid，0 = 没有 */
    public static long mCurrentChatUid;

    /** 绑定通讯录提示条：null = 未出现，false = 显示中（通知权限提示等它关闭），true = 已关闭或已绑定 */
    public final ObservableField<Boolean> mClickCloseBindFb = new ObservableField<>();
    /** 加好友头部被关闭 */
    public final ObservableField<Boolean> mAddFriendsHasClosed = new ObservableField<>(false);

    private final MediatorLiveData<List<ChatSession>> mChatSessionList = new MediatorLiveData<>();
    private final MutableLiveData<SessionDataState> mSessionDataState = new MutableLiveData<>();
    private List<ChatSession> mImSessions;
    private BbsNoticeEntranceSession mBbsNoticeSession;

    public ChatSessionViewModel() {
        // Keeps the raw module list so publishList can rebuild the merged list when either the
        // module list or the notice changes. The observeForever below keeps the mediator active,
        // which LiveData needs before addSource callbacks run, so updates arrive even with no page
        // observing.
        mChatSessionList.addSource(KvoModuleManager.getModule(ImModule.class).getChatSessions(), sessions -> {
            mImSessions = sessions;
            publishList();
        });
        // 列表每次变化都重新给出页面状态，页面据此重建头部
        mChatSessionList.observeForever(sessions -> refreshState());
    }

    public LiveData<List<ChatSession>> getChatSessionList() {
        return mChatSessionList;
    }

    public LiveData<SessionDataState> getSessionDataState() {
        return mSessionDataState;
    }

    /** 广场有新回复：同一话题只生成一次入口行 */
    public void setPostsNotice(PostsNotice notice) {
        // Only topic ids are compared: a notice for the same topic is dropped, and a different
        // topic replaces the single entrance row.
        if (mBbsNoticeSession != null && TextUtils.equals(mBbsNoticeSession.getLastMessage().topic_id, notice.topic_id)) {
            return;
        }
        mBbsNoticeSession = new BbsNoticeEntranceSession(notice);
        publishList();
    }

    /** 广场入口排在置顶会话之后、按时间插入 */
    private void publishList() {
        // Works on a copy so the insert never alters the module's list. Before the module first
        // emits, the result holds only the entrance row.
        List<ChatSession> list = mImSessions == null ? new ArrayList<>() : new ArrayList<>(mImSessions);
        if (mBbsNoticeSession != null) {
            int index = 0;
            // Example: with [pinned A, B at 50, C at 30] and the notice at 40, the loop skips A
            // and B and stops at C, giving [A, B, notice, C]. A session with the same time as the
            // notice lands after it, because the comparison is strict.
            while (index < list.size() && (list.get(index).isStickTop()
                    || list.get(index).getPresentationTime() > mBbsNoticeSession.getPresentationTime())) {
                index++;
            }
            list.add(index, mBbsNoticeSession);
        }
        mChatSessionList.setValue(list);
    }

    private void refreshState() {
        SessionDataState state = new SessionDataState();
        // Reads the list value already set, since LiveData stores a value before it notifies
        // observers.
        state.mSessionState = FP.empty(mChatSessionList.getValue()) ? 1 : 2;
        state.mContactState = ContactUtils.hasUploadedContacts() ? 2 : 1;
        state.mFbState = ContactUtils.getFacebookState();
        state.mZaloState = ContactUtils.getZaloState();
        mSessionDataState.setValue(state);
    }

    /** 绑定状态可能在别处改变，每次显示重新取 */
    @Override
    public void onWindowShow() {
        refreshState();
    }

    public void bindContacts() {
        // Also hides the bind bar through closeBindContacts, which sets the flag to true and
        // re-emits the state.
        ContactUtils.uploadContacts();
        closeBindContacts();
    }

    public void bindZalo() {
        ContactUtils.bindZalo();
        refreshState();
    }

    public void closeBindContacts() {
        mClickCloseBindFb.set(true);
        // The flags are not part of SessionDataState, so a fresh state is emitted to make its
        // observers run again.
        refreshState();
    }

    public void closeAddFriends() {
        mAddFriendsHasClosed.set(true);
        refreshState();
    }

    public static class SessionDataState {
        /** 1 = 没有会话，2 = 有会话 */
        public int mSessionState;
        /** 1 = 未绑定通讯录，2 = 已绑定 */
        public int mContactState;
        public int mFbState;
        /** CheckStatus.AUTH / UNAUTH */
        public int mZaloState;

        @Override
        public String toString() {
            return "SessionDataState{session=" + mSessionState + ", contact=" + mContactState + ", fb=" + mFbState
                    + ", zalo=" + mZaloState + "}";
        }
    }
}
