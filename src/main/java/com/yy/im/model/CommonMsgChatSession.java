/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 通用推送会话
 */
public class CommonMsgChatSession extends ChatSession<ImMessageDBBean> {

    public CommonMsgChatSession(ImMessageDBBean msg) {
        super(11, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
