/*
 * Wraps one ImMessageDBBean as a session, and initial() fills the displayed fields from that same
 * last message through the base class.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 谁看过我
 */
public class WhoHasSeenMeSession extends ChatSession<ImMessageDBBean> {

    public WhoHasSeenMeSession(ImMessageDBBean msg) {
        super(13, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }
}
