/*
 * Hosts the chat session page as the IM home tab. The constructor asks the dispatcher
 * synchronously for the session controller, takes that controller's page view and fills this
 * layout with it. Show, hide, logout, friend count and destroy calls then go one to one to that
 * page, which this tab keeps for its whole life.
 */
package com.yy.im.ui.window.chattab;

import android.content.Context;

import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.IChatSessionController;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.ui.window.ChatSessionPage;

/**
 * IM 首页 tab：向会话控制器要会话页并承载它，转发显示、隐藏、登出与好友按钮的新粉丝数
 */
public class ChatTabPage extends YYFrameLayout implements IChatSessionPage {

    private final ChatSessionPage mChatSessionPage;

    public ChatTabPage(Context context) {
        super(context);
        // The cast holds only if a handler answers GET_CHAT_SESSION_PAGE_CONTROLLER with an
        // IChatSessionController. A null answer stops at the next line, since getChatPageView is
        // called on it.
        IChatSessionController controller = (IChatSessionController) MsgDispatcher.getInstance()
                .sendMessageSync(ImBaseMsgDef.GET_CHAT_SESSION_PAGE_CONTROLLER);
        mChatSessionPage = (ChatSessionPage) controller.getChatPageView();
        addView(mChatSessionPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onShow(boolean isFirstShow) {
        mChatSessionPage.onShow(true);
    }

    @Override
    public void onHide() {
        mChatSessionPage.onHide(true);
    }

    /** 换号后下次显示重新等待新账号的数据 */
    @Override
    public void onLogout() {
        mChatSessionPage.resetWhenAccountChange();
    }

    @Override
    public void onFriendRedPoint(int count) {
        mChatSessionPage.onFriendRedPoint(count);
    }

    @Override
    public void onDestroy() {
        mChatSessionPage.onDestroy();
        removeView(mChatSessionPage);
    }
}
