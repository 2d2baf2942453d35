/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 游戏公众号会话，lastMessage.getReserve1() 为游戏 id
 */
public class GamePublicChatSession extends ChatSession<ImMessageDBBean> {

    public GamePublicChatSession(ImMessageDBBean msg) {
        super(2, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
