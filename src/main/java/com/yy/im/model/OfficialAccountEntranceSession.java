/*
 * An entrance row that wraps the latest inner session. initial() fills it as a folder with
 * SESSION_ID and its own string, drawable and constant, not from a message.
 */
package com.yy.im.model;

import com.yy.im.R;

/**
 * 官方号入口，点击打开官方号会话窗口
 */
public class OfficialAccountEntranceSession extends ChatSession<ChatSession> {

    public static final String SESSION_ID = "-5";

    public OfficialAccountEntranceSession(ChatSession latest) {
        super(8, latest);
    }

    @Override
    public void initial() {
        fillFromFolder(SESSION_ID, R.string.title_official_account_session, R.drawable.icon_official_account_session, 0xFF4A90E2);
    }
}
