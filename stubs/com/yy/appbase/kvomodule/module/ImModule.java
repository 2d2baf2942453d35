// Stand-in for the host app's IM session store contract (implemented by the IM module, com.yy.im.session.ImModuleImpl).
package com.yy.appbase.kvomodule.module;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.yy.im.model.ChatSession;

import java.util.List;

public interface ImModule {
    int getMessageListCount();

    int getUnreadMessageCount();

    int getUnreadRedCount();

    void deleteSession(String sessionId);

    void deleteStrangerSessions(List<String> sessionIds);

    void updateSession(String sessionId);

    void updateSession(ChatSession session);

    /** The main list: normal rows, folder entrances and channel rows. */
    MutableLiveData<List<ChatSession>> getChatSessions();

    MutableLiveData<List<ChatSession>> getStrangerSessions();

    MutableLiveData<List<ChatSession>> getGamePublicChatSessions();

    MutableLiveData<List<ChatSession>> getOfficialAccountChatSessions();

    boolean getShowGamePublicEntrance();

    boolean getShowOfficialAccountEntrance();

    /** A session window (strangers, game public...) is shown / hidden. */
    void onShow();

    void onHide();

    /** The main session list page is shown / hidden. */
    void onChatPageShow();

    void onChatPageHide();

    ISessionMsgUIMapper getSessionMsgUIMapper(int from);

    void handleClickItem(ChatSession session, View v, int position, int from);

    void handleLongClickItem(ChatSession session, View v, int position, int from);

    /** Refreshes the online state of the users of these sessions. */
    void getUserOnlineState(List<?> sessions);
}
