/*
 * Holds the shared state of one IM chat page: its message window, its message bundle and a set of
 * view models, each created on first access. initViewWindow must run with the window before
 * keyboard events flow. It registers a listener that passes each keyboard show or hide, with its
 * height, to every IKeyBoarListener added through addKeyBoarListenerList. onBeforeWindowHide only
 * stops the keyboard watch, while onDestroy also drops the listeners, the window and the dialog
 * manager reference.
 */
package com.yy.im.chatim

import android.view.MotionEvent
import android.view.ViewGroup

import com.yy.appbase.core.DefaultController
import com.yy.appbase.util.KeyboardHelper
import com.yy.base.env.RuntimeContext
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.mvp.base.PageMvpContext
import com.yy.im.chatim.data.MsgBundle
import com.yy.im.chatim.ui.IMessageWindowCallback
import com.yy.im.chatim.ui.MsgWindow
import com.yy.im.module.room.lifecycle.ImLifeEventDispatcherImpl
import com.yy.im.module.room.refactor.ImClickEventHandler
import com.yy.im.module.room.refactor.callback.IKeyBoarListener
import com.yy.im.module.room.refactor.game.IMGameVM
import com.yy.im.module.room.refactor.viewmodel.CanGoOtherPageVM
import com.yy.im.module.room.refactor.viewmodel.EmptyViewVM
import com.yy.im.module.room.refactor.viewmodel.FriendShipVM
import com.yy.im.module.room.refactor.viewmodel.HiidoReportVM
import com.yy.im.module.room.refactor.viewmodel.IMPostVM
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM
import com.yy.im.module.room.refactor.viewmodel.ImGuideVM
import com.yy.im.module.room.refactor.viewmodel.ImInputVM
import com.yy.im.module.room.refactor.viewmodel.ImMsgVM
import com.yy.im.module.room.refactor.viewmodel.ImOfficialVM
import com.yy.im.module.room.refactor.viewmodel.ImOutOfLineVM
import com.yy.im.module.room.refactor.viewmodel.ImPublicScreenVM
import com.yy.im.module.room.refactor.viewmodel.ImPushVM
import com.yy.im.module.room.refactor.viewmodel.ImSubscribeVM
import com.yy.im.module.room.refactor.viewmodel.ImTeamUpVM
import com.yy.im.module.room.refactor.viewmodel.ImTopBarVM
import com.yy.im.module.room.refactor.viewmodel.ImUserInfoVM
import com.yy.im.module.room.refactor.viewmodel.InChatRoomVM
import com.yy.im.module.room.refactor.viewmodel.RecordVM
import com.yy.im.module.room.refactor.viewmodel.UserProfileUpdateVM
import com.yy.im.module.room.refactor.viewmodel.UserProfileVM
import com.yy.im.module.room.refactor.viewmodel.WemeetVM

import java.lang.ref.WeakReference

/**
 * Page context tagged "IM" on the controller's activity; the callback and lifecycle dispatcher
 * stay fixed for its life, while the dialog link manager is cleared on destroy.
 */
class IMContext(
    val controller: DefaultController,
    val callback: IMessageWindowCallback,
    val mImLifeEventDispatcher: ImLifeEventDispatcherImpl,
    var mDialogLinkManager: DialogLinkManager?
) : PageMvpContext(controller.activity, "IM") {

    /**
     * Null until initViewWindow and again after onDestroy, so the base layer, window type and
     * touch event getters all return null outside that span.
     */
    var mMessagePageWindow: MsgWindow? = null
    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mMsgBundle: MsgBundle

    fun getCurrentWindow(): MsgWindow? {
        return mMessagePageWindow
    }

    fun getBaseLayer(): ViewGroup? {
        return mMessagePageWindow?.baseLayer
    }

    /**
     * Listeners are notified in insertion order, and a listener added twice receives each keyboard
     * event twice; the list is emptied in onDestroy.
     */
    val keyBoarListener = mutableListOf<IKeyBoarListener>()

    /**
     * The window is assigned before the listener is built because the listener's super constructor
     * reads getCurrentWindow; in the other order it would receive null.
     */
    fun initViewWindow(window: MsgWindow) {
        mMessagePageWindow = window
        keyboardShowListener = MyOnKeyboardShowListener(this)
        keyboardShowListener?.setImContext(this)
        KeyboardHelper.watchKeyboardStatus(window, keyboardShowListener)
    }

    fun getEnv(): Environment? {
        return controller.environment
    }

    /**
     * Built directly with this context rather than through getViewModel, but still only once, on
     * first read.
     */
    val imClickEventVM: ImClickEventHandler by lazy {
        ImClickEventHandler(this)
    }

    /**
     * Fetched through getViewModel on first read and cached by the lazy delegate, which is
     * synchronized by default.
     */
    val friendShipVM: FriendShipVM by lazy {
        getViewModel(FriendShipVM::class.java)
    }

    val gameVM: IMGameVM by lazy {
        getViewModel(IMGameVM::class.java)
    }

    val canGoOtherPageVM: CanGoOtherPageVM by lazy {
        getViewModel(CanGoOtherPageVM::class.java)
    }

    val imGuideVM: ImGuideVM by lazy {
        getViewModel(ImGuideVM::class.java)
    }

    val imOutOfLineVM: ImOutOfLineVM by lazy {
        getViewModel(ImOutOfLineVM::class.java)
    }

    val hiidoReportVM: HiidoReportVM by lazy {
        getViewModel(HiidoReportVM::class.java)
    }

    val imTopBarVM: ImTopBarVM by lazy {
        getViewModel(ImTopBarVM::class.java)
    }

    /**
     * Cache for postVM; it stays null whenever the party SDK check is true.
     */
    private var imPostVM: IMPostVM? = null
    /**
     * Not available in the party SDK; created on first use otherwise.
     */
    private fun getImPostVM(): IMPostVM? {
        // The check runs on every access, so in the party SDK no IMPostVM is ever created and
        // callers always get null.
        if (RuntimeContext.isHagoPartySdk()) return null
        if (imPostVM == null) {
            imPostVM = getViewModel(IMPostVM::class.java)
        }
        return imPostVM
    }

    /**
     * Nullable, so every caller must handle the party SDK case where there is no post view model.
     */
    val postVM: IMPostVM?
        get() = getImPostVM()

    val imBottomVM: ImBottomVM by lazy {
        getViewModel(ImBottomVM::class.java)
    }

    val imInputVm: ImInputVM by lazy {
        getViewModel(ImInputVM::class.java)
    }

    val imPublicScreenVM: ImPublicScreenVM by lazy {
        getViewModel(ImPublicScreenVM::class.java)
    }

    val inChatRoomVM: InChatRoomVM by lazy {
        getViewModel(InChatRoomVM::class.java)
    }

    val imUserInfoVM: ImUserInfoVM by lazy {
        getViewModel(ImUserInfoVM::class.java)
    }

    val imSubscribeVM: ImSubscribeVM by lazy {
        getViewModel(ImSubscribeVM::class.java)
    }

    val emptyViewVM: EmptyViewVM by lazy {
        getViewModel(EmptyViewVM::class.java)
    }

    val recordVM: RecordVM by lazy {
        getViewModel(RecordVM::class.java)
    }

    val imMsgVm: ImMsgVM by lazy {
        getViewModel(ImMsgVM::class.java)
    }
    val pushVM: ImPushVM by lazy {
        getViewModel(ImPushVM::class.java)
    }

    val wemeetVM: WemeetVM by lazy {
        getViewModel(WemeetVM::class.java)
    }

    val userProfileVM: UserProfileVM by lazy {
        getViewModel(UserProfileVM::class.java)
    }

    val userProfileUpdateVM: UserProfileUpdateVM by lazy {
        getViewModel(UserProfileUpdateVM::class.java)
    }

    val teamUpVM: ImTeamUpVM by lazy {
        getViewModel(ImTeamUpVM::class.java)
    }

    val officialVM: ImOfficialVM by lazy {
        getViewModel(ImOfficialVM::class.java)
    }

    /**
     * Null when no window is attached.
     */
    fun getWindType(): Int? {
        return mMessagePageWindow?.windowType
    }

    fun getTouchEvent(): MotionEvent? {
        return mMessagePageWindow?.touchEvent
    }

    private var keyboardShowListener: MyOnKeyboardShowListener? = null

    /**
     * Keeps the context only through a WeakReference, so this listener alone does not keep the
     * page context reachable.
     */
    class MyOnKeyboardShowListener(imContext: IMContext?) : KeyboardHelper.OnKeyboardShowListener(
        imContext?.getCurrentWindow()
    ) {
        private var imContext: WeakReference<IMContext>? = null

        /**
         * Passing null clears the reference, as onDestroy does; from then on onShow does nothing.
         */
        fun setImContext(imContext: IMContext?) {
            imContext?.run {
                this@MyOnKeyboardShowListener.imContext = WeakReference(imContext)
            }?: let {
                this@MyOnKeyboardShowListener.imContext = null
            }
        }

        /**
         * For example, a keyboard opening with height 800 calls onShow(true, 800) on each
         * registered listener; if the context has already been collected or cleared, nothing is
         * called.
         */
        override fun onShow(isShowing: Boolean, keyboardHeight: Int) {
            imContext?.get()?.apply {
                keyBoarListener.forEach {
                    it.onShow(isShowing, keyboardHeight)
                }
            }
        }
    }

    /**
     * The keyboard watch is removed while mMessagePageWindow still holds the window, which is why
     * the field is only cleared afterwards; the dialog manager reference is dropped after the
     * parent teardown.
     */
    override fun onDestroy() {
        KeyboardHelper.unwatchKeyboardStatus(mMessagePageWindow, keyboardShowListener)
        keyBoarListener.clear()
        mMessagePageWindow = null
        keyboardShowListener?.apply {
            this.setImContext(null)
        }
        keyboardShowListener = null

        super.onDestroy()
        mDialogLinkManager = null
    }

    /**
     * Only stops the keyboard watch, keeping the window and listeners; watching resumes only
     * through another initViewWindow call.
     */
    fun onBeforeWindowHide() {
        KeyboardHelper.unwatchKeyboardStatus(mMessagePageWindow, keyboardShowListener)
    }

    /**
     * Adds without a duplicate check.
     */
    fun addKeyBoarListenerList(listener: IKeyBoarListener) {
        keyBoarListener.add(listener)
    }

}
