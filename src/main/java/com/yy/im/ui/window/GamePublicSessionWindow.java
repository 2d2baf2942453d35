/*
 * Session folder window built with from 1, so its list uses the chat-page row layouts, and titled
 * with the entrance row's title; entranceItem must not be null because its title is read here.
 */
package com.yy.im.ui.window;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.yy.framework.core.ui.UICallBacks;
import com.yy.im.interfaces.OnItemDataClickListener;
import com.yy.im.interfaces.OnItemDataLongClickListener;
import com.yy.im.model.ChatSession;

import java.util.List;

/**
 * 游戏公众号/官方号文件夹窗口，标题取自入口行
 */
public class GamePublicSessionWindow extends SessionListWindow {

    public GamePublicSessionWindow(Context context, UICallBacks callBacks, OnItemDataClickListener<ChatSession> clickListener,
                                   MutableLiveData<List<ChatSession>> sessions, ChatSession entranceItem,
                                   OnItemDataLongClickListener<ChatSession> longClickListener) {
        super(context, callBacks, "GamePublicSession", entranceItem.getTitle(), 1, clickListener, sessions,
                longClickListener);
    }
}
