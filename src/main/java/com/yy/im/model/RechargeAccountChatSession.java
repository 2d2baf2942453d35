/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 充值账号（uid 13）的会话，始终在普通列表
 */
public class RechargeAccountChatSession extends ChatSession<ImMessageDBBean> {

    public RechargeAccountChatSession(ImMessageDBBean msg) {
        super(4, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
