/*
 * Shared behaviour for session presenters. start stores the session callback and the dialog
 * manager that the other methods rely on, so it must run first; before it, getTargetSession
 * returns null. Clearing unread zeroes the count on the session itself and then asks the callback,
 * when set, to ignore unread for that id. Subclasses extend click handling and may override the
 * stranger, filter and page show/hide hooks.
 */
package com.yy.im.session.presenter;

import android.view.View;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.Environment;
import com.yy.framework.core.INotify;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.report.ChatSessionEventReporter;
import com.yy.im.session.ISessionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话 presenter 的公共部分：会话存储回调、弹窗、未读清除与默认长按菜单
 */
public abstract class BaseSessionPresenter implements ISessionPresenter, INotify {

    protected ISessionPresenter.ISessionCallback mISessionCallback;
    protected DialogLinkManager mDialogLinkManager;

    @Override
    public void start(Environment environment, ISessionPresenter.ISessionCallback sessionCallback) {
        mISessionCallback = sessionCallback;
        mDialogLinkManager = environment.getDialogLinkManager();
    }

    protected ChatSession getTargetSession(String sessionId) {
        return mISessionCallback == null ? null : mISessionCallback.getSession(sessionId);
    }

    /**
     * Works on the in-memory session first, so the row shows zero even when no callback is set.
     */
    protected void clearUnRead(ChatSession session) {
        session.setUnReadCounts(0);
        if (mISessionCallback != null) {
            mISessionCallback.ignoreUnRead(session.getSessionId());
        }
    }

    protected ButtonItem getCommonDeleteBtnItem(ButtonItem.OnClickListener onDelete) {
        return new ButtonItem(ResourceUtils.getString(R.string.button_delete), onDelete);
    }

    /** 点开会话即已读；子类随后打开聊天页 */
    @Override
    public void handleClickItem(ChatSession chatSession, View v, int position, int from) {
        clearUnRead(chatSession);
    }

    /** 默认长按菜单：删除、忽略未读（有未读时）、置顶 / 取消置顶（陌生人会话没有） */
    @Override
    public void handleLongClickItem(ChatSession session, View v, int position, int from) {
        List<ButtonItem> buttonList = new ArrayList<>();
        // Delete clears unread through the callback before the session is removed from ImModule.
        buttonList.add(getCommonDeleteBtnItem(() -> {
            clearUnRead(session);
            KvoModuleManager.getModule(ImModule.class).deleteSession(session.getSessionId());
        }));
        // The ignore item is offered only when the session has unread messages at the moment the
        // menu is built.
        if (session.getUnReadCounts() > 0) {
            buttonList.add(new ButtonItem(ResourceUtils.getString(R.string.tips_ignore), () -> clearUnRead(session)));
        }
        if (!session.isStrangerChat()) {
            buttonList.add(new ButtonItem(ResourceUtils.getString(session.isStickTop() ? R.string.btn_msg_cancel_stick_top : R.string.btn_msg_stick_top), () -> {
                // Toggling also resets the presentation time to now and sets the weight to 5 when
                // stuck to top or 0 otherwise, then saves through ImModule; the report reads the
                // new state, sending "10" after sticking and "9" after cancelling.
                session.setStickTop(!session.isStickTop());
                session.setPresentationTime(System.currentTimeMillis());
                session.setPresentWeight(session.isStickTop() ? 5 : 0);
                KvoModuleManager.getModule(ImModule.class).updateSession(session);
                ChatSessionEventReporter.INSTANCE.reportLongPressClick(session, session.isStickTop() ? "10" : "9");
            }));
        }
        // Needs start to have run, since mDialogLinkManager is set only there.
        mDialogLinkManager.showCommonPopupDialog(buttonList, true, true);
    }

    @Override
    public void updateUserOnline(ChatSession chatSession, UserOnlineDBBean bean) {
        chatSession.setUserOnlineDBBean(bean);
    }

    /** 默认规则：会话存储把它放在陌生人列表里 */
    @Override
    public boolean isStrangerChat(ChatSession chatSession) {
        return chatSession != null && chatSession.isStrangerChat();
    }

    /** 默认不过滤任何会话 */
    @Override
    public boolean filter(ChatSession chatSession) {
        return false;
    }

    // 公共会话的位置不随聊天页显示变化，子类需要时覆盖
    @Override
    public void onChatPageShow() {
    }

    @Override
    public void onChatPageHide() {
    }
}
