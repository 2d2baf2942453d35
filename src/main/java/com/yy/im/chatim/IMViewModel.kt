/*
 * Gives each chat view model the page's Android context, target user id and service manager, all
 * copied from the IMContext it is started with. getSource reads the bundle on every call rather
 * than a copy.
 */
package com.yy.im.chatim

import android.content.Context
import com.yy.appbase.service.IServiceManager
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.mvp.base.BaseViewModel

/**
 * Base of the chat page's view models: built by IMContext.getViewModel, which calls onInit once.
 */
abstract class IMViewModel : BaseViewModel<IMContext>() {

    /**
     * Reading this before onInit throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * This stays 0 until onInit copies targetUid from the bundle.
     */
    var mTargetUid = 0L

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        mContext = mvpContext.context
        mTargetUid = mvpContext.mMsgBundle.targetUid
    }

    fun getServiceManager(): IServiceManager = ServiceManagerProxy.getServiceManager()

    /** Where the chat page was opened from. */
    open fun getSource(): Int = mvpContext.mMsgBundle.mSource
}
