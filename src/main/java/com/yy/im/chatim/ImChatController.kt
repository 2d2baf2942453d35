/*
 * Owns the chat window's lifecycle. openChat builds a new IMContext for each window with the
 * bundle attached, wires the empty-area, message-list and input view models to the window's parts,
 * and pushes the window. The window callbacks then drive that IMContext: initViewWindow on show,
 * onBeforeWindowHide on hide and onDestroy on detach. They also broadcast entering and leaving the
 * chat page.
 */
package com.yy.im.chatim

import android.os.Message
import com.yy.appbase.core.DefaultWindowController
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.framework.core.Environment
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.im.chatim.data.MsgBundle
import com.yy.im.chatim.ui.IMessageWindowCallback
import com.yy.im.chatim.ui.MsgWindow
import com.yy.im.module.room.lifecycle.ImLifeEventDispatcherImpl
import com.yy.im.msg.ImNotificationDef

/**
 * Opens the chat page (OPEN_IM_CHAT_PAGE with a MsgBundle): builds its IMContext and MsgWindow and
 * closes it on back once the input has nothing left to close.
 */
class ImChatController(env: Environment) : DefaultWindowController(env), IMessageWindowCallback {

    init {
        registerMessage(ImBaseMsgDef.OPEN_IM_CHAT_PAGE)
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == ImBaseMsgDef.OPEN_IM_CHAT_PAGE) {
            // The sender must pass a MsgBundle as obj, as ImServiceImpl.openImPage does; anything
            // else fails the cast.
            openChat(msg.obj as MsgBundle)
        }
    }

    private fun openChat(bundle: MsgBundle) {
        val imContext = IMContext(this, this, ImLifeEventDispatcherImpl(), mDialogLinkManager)
        // The bundle is set before the window and view models use the context, because
        // IMViewModel.onInit reads targetUid and the source from it.
        imContext.mMsgBundle = bundle
        val window = MsgWindow(activity, imContext, this)
        // The nick is null when the user info service or the user's info is missing, and
        // setTitle(null) leaves the title empty.
        window.setTitle(ServiceManagerProxy.getService(IUserInfoService::class.java)?.getUserInfo(bundle.targetUid)?.nick)
        imContext.emptyViewVM.initView(window.emptyView)
        imContext.imPublicScreenVM.initView(window)
        imContext.imInputVm.initView(window.inputLayout)
        // Each change in the emoticon panel's visibility goes to onEmoticonPanelShow or
        // onEmoticonPanelHide, together with the panel's view.
        window.inputLayout.emoticonHandler.setOnVisibleChangeListener { view, visible ->
            if (visible) imContext.imInputVm.onEmoticonPanelShow(view) else imContext.imInputVm.onEmoticonPanelHide(view)
        }
        mWindowMgr.pushWindow(window, true)
    }

    override fun onBackClick(window: MsgWindow) {
        // When the input view model's onBackPressed returns true, the window stays. The window is
        // popped only while it is on top, so a back from a covered window never pops another one.
        if (!window.imContext.imInputVm.onBackPressed() && mWindowMgr.currentWindow === window) {
            mWindowMgr.popWindow(true)
        }
    }

    /**
     * The casts in these callbacks hold because this controller is passed as the callback only to
     * the MsgWindow built in openChat.
     */
    override fun onWindowAttach(window: AbstractWindow) {
        NotificationCenter.getGlobalInstance().notify(
            Notification.obtain(ImNotificationDef.IM_ENTER_CHAT_PAGE, (window as MsgWindow).imContext.mMsgBundle.targetUid)
        )
    }

    /** Keyboard watching starts on every show and stops on every hide. */
    override fun onWindowShown(window: AbstractWindow) {
        (window as MsgWindow).imContext.initViewWindow(window)
    }

    override fun onWindowHidden(window: AbstractWindow) {
        (window as MsgWindow).imContext.onBeforeWindowHide()
    }

    override fun onWindowDetach(window: AbstractWindow) {
        (window as MsgWindow).imContext.onDestroy()
        // This is posted after onDestroy and carries no uid, unlike the enter notification.
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_EXIT_CHAT_PAGE))
    }
}
