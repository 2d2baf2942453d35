/*
 * An entrance row that wraps the latest inner session. initial() fills it as a folder with
 * SESSION_ID and its own string, drawable and constant, not from a message.
 */
package com.yy.im.model;

import com.yy.im.R;

/**
 * 游戏公众号入口，点击打开游戏公众号会话窗口
 */
public class GamePublicEntranceSession extends ChatSession<ChatSession> {

    public static final String SESSION_ID = "-4";

    public GamePublicEntranceSession(ChatSession latest) {
        super(5, latest);
    }

    @Override
    public void initial() {
        fillFromFolder(SESSION_ID, R.string.title_game_public_session, R.drawable.icon_game_public_session, 0xFF3FC1A5);
    }
}
