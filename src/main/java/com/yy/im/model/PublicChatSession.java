/*
 * Fills itself from its last message, then sets a bold title and the official badge as small icon.
 * Because these two settings come after the fill, they win over whatever the fill set.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.im.R;

/**
 * 官方账号（uid 10、14）的会话
 */
public class PublicChatSession extends ChatSession<ImMessageDBBean> {

    public PublicChatSession(ImMessageDBBean msg) {
        super(3, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
        setTitleBold(true);
        setSmallIcon(R.drawable.icon_session_official_badge);
    }
}
