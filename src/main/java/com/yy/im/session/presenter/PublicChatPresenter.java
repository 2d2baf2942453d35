/*
 * Handles public chat sessions in the session list, with the same click flow as single chats and a
 * long-press popup of its own. The constructor fixes both configs, and the getters return those
 * same instances. A click either opens the IM page for the session uid or deletes a session that
 * has no partner. A long press builds a popup whose actions clear unread counts, delete the
 * session or toggle its pinned state through ImModule. Notifications are ignored, and getUserUid
 * returns 0 for every session.
 */
package com.yy.im.session.presenter;

import android.view.View;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.ResourceUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.im.ImService;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.PublicChatSession;
import com.yy.im.report.ChatSessionEventReporter;
import com.yy.im.session.bean.SessionClzConfig;
import com.yy.im.session.bean.SessionConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 聊天模块的 Presenter 封装
 */
public class PublicChatPresenter extends BaseSessionPresenter {

    private SessionConfig mSessionConfig;  //所有公共聊天会话作为配置参数
    private SessionClzConfig mSessionClzConfig;//类型配置参数

    public PublicChatPresenter() {
        // Both configs are built once here; the class config pairs the value 3 with
        // ImMessageDBBean records and PublicChatSession objects.
        mSessionConfig = new SessionConfig(0, 0);
        mSessionClzConfig = new SessionClzConfig(3, ImMessageDBBean.class, PublicChatSession.class);
    }

    @Override
    public void notify(Notification notification) {
    }

    @Override
    public SessionConfig getSessionConfig() {

        return mSessionConfig;
    }

    @Override
    public long getUserUid(ChatSession session) {
        // Public sessions expose no user uid, so callers get 0 for any session passed in.
        return 0;
    }

    @Override
    public SessionClzConfig getSessionClzConfig() {
        return mSessionClzConfig;
    }

    /**
     * 点击会话列表item
     *
     * @param chatSession
     * @param v
     * @param position
     * @param from
     */
    @Override
    public void handleClickItem(ChatSession chatSession, View v, int position, int from) {
        // The base handling runs first; a uid of 0 or below means there is no chat partner, so the
        // session is removed from ImModule instead of opening a page.
        super.handleClickItem(chatSession, v, position, from);
        long uid = chatSession.getUid();
        if (uid <= 0) {
            //没有聊天对象
            KvoModuleManager.getModule(ImModule.class).deleteSession(chatSession.getSessionId());
        } else {
            // The page is opened with source value 4, and nothing happens when ImService is not
            // available.
            ImPageSourceData imPageBean = new ImPageSourceData(uid, 4);
            if (ServiceManagerProxy.getService(ImService.class) != null) {
                ServiceManagerProxy.getService(ImService.class).openImPage(imPageBean);
            }
        }
    }

    /**
     * 长按会话列表item
     *
     * @param session
     * @param v
     * @param position
     * @param from
     */
    @Override
    public void handleLongClickItem(ChatSession session, View v, int position, int from) {
        // The popup lists delete, then ignore (only when the session has unread messages), then
        // the stick-top toggle; delete clears unread before removing the session by id.
        List<ButtonItem> buttonList = new ArrayList<>();
        buttonList.add(getCommonDeleteBtnItem(() -> {
            clearUnRead(session);
            KvoModuleManager.getModule(ImModule.class).deleteSession(session.getSessionId());
        }));
        ButtonItem ignoreButton = new ButtonItem(ResourceUtils.getString(R.string.tips_ignore), () -> clearUnRead(session));
        // The label is chosen from the state before the toggle; tapping flips the flag, stamps the
        // presentation time with now, sets weight 5 when pinned or 0 when unpinned, persists
        // through ImModule and reports "10" after pinning or "9" after unpinning.
        ButtonItem stickTopButton = new ButtonItem(ResourceUtils.getString(session.isStickTop() ? R.string.btn_msg_cancel_stick_top : R.string.btn_msg_stick_top), () -> {
            session.setStickTop(!session.isStickTop());
            session.setPresentationTime(System.currentTimeMillis());
            session.setPresentWeight(session.isStickTop() ? 5 : 0);
            KvoModuleManager.getModule(ImModule.class).updateSession(session);
            ChatSessionEventReporter.INSTANCE.reportLongPressClick(session, session.isStickTop() ? "10" : "9");
        });

        if (session.getUnReadCounts() > 0) {
            buttonList.add(ignoreButton);
        }
        buttonList.add(stickTopButton);
        mDialogLinkManager.showCommonPopupDialog(buttonList, true, true);
    }
}
