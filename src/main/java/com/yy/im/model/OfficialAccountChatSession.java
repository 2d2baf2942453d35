/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 官方号会话
 */
public class OfficialAccountChatSession extends ChatSession<ImMessageDBBean> {

    public OfficialAccountChatSession(ImMessageDBBean msg) {
        super(7, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
