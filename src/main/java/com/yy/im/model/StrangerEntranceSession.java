/*
 * An entrance row that wraps the latest inner session. initial() fills it as a folder with
 * SESSION_ID and its own string, drawable and constant, not from a message.
 */
package com.yy.im.model;

import com.yy.im.R;

/**
 * 陌生人会话入口（id "-3"），点击打开陌生人窗口
 */
public class StrangerEntranceSession extends ChatSession<ChatSession> {

    public static final String SESSION_ID = "-3";

    public StrangerEntranceSession(ChatSession latest) {
        super(1, latest);
    }

    @Override
    public void initial() {
        fillFromFolder(SESSION_ID, R.string.title_stranger_session, R.drawable.icon_stranger_session, 0xFF8C7BFF);
    }
}
