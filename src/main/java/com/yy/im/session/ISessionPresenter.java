/*
 * Defines the rules for one kind of session, which the session store starts and then consults. The
 * store asks it whether a session is hidden, whether it belongs in the stranger list, which uid it
 * has and what clicks do. The store hands itself in through start as ISessionCallback, and the
 * presenter calls back through it to add, move or delete sessions and to request online states.
 */
package com.yy.im.session;

import android.view.View;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.framework.core.Environment;
import com.yy.im.model.ChatSession;
import com.yy.im.model.ISingleChatDataChange;
import com.yy.im.session.bean.SessionClzConfig;
import com.yy.im.session.bean.SessionConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 一类会话（单聊、公众号…）的规则：由会话存储启动，决定会话的创建、过滤、陌生人归类与点击
 */
public interface ISessionPresenter {

    @NotNull
    SessionConfig getSessionConfig();

    /**
     * ImModuleImpl picks a session's presenter by the session class given here, then by the class
     * of the session's last message.
     */
    SessionClzConfig getSessionClzConfig();

    /** 会话对应的用户 uid（查询在线状态用），没有则为 0 */
    long getUserUid(ChatSession session);

    /**
     * Called once from the ImModuleImpl constructor, before any other call, with the store itself
     * as the callback.
     */
    void start(Environment environment, ISessionCallback sessionCallback);

    void handleClickItem(ChatSession chatSession, View v, int position, int from);

    void handleLongClickItem(ChatSession session, View v, int position, int from);

    void updateUserOnline(ChatSession chatSession, UserOnlineDBBean bean);

    boolean isStrangerChat(ChatSession chatSession);

    /** true = 不展示该会话 */
    boolean filter(ChatSession chatSession);

    void onChatPageShow();

    void onChatPageHide();

    /**
     * 会话存储提供给 presenter 的操作
     */
    interface ISessionCallback {
        /** deleteHistory 为 false 时只从列表移除（如陌生人转普通） */
        void deleteSession(ChatSession session, boolean deleteHistory);

        /** 放入（或刷新）普通列表，null 忽略 */
        void updateNormalSession(ChatSession session);

        /** 放入（或刷新）陌生人列表 */
        void updateStrangerSession(ChatSession session);

        void ignoreUnRead(String sessionId);

        ISingleChatDataChange getISingleChatDataChange();

        /** 查询会话对方的在线状态，结果经 presenter.updateUserOnline 回填 */
        void getSessionOnlineState(ChatSession session);

        /** 按 id 查找会话，没有则为 null */
        ChatSession getSession(String sessionId);
    }
}
