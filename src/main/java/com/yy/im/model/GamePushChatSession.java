/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 游戏推送会话
 */
public class GamePushChatSession extends ChatSession<ImMessageDBBean> {

    public GamePushChatSession(ImMessageDBBean msg) {
        super(10, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
