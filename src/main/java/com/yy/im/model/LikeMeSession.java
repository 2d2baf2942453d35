/*
 * Fills itself from its last message like the other message sessions. It overrides getListViewType
 * to always return 5.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 喜欢我的人（配对）会话，用 wemeet 行布局
 */
public class LikeMeSession extends ChatSession<ImMessageDBBean> {

    public LikeMeSession(ImMessageDBBean msg) {
        super(12, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }

    @Override
    public int getListViewType() {
        return 5;
    }
}
