/*
 * Supplies the fans-tab pieces that the shared AbsFanFollowPresenter base asks for: a lazily built
 * FansModel, a FansPage, and the title string and count read from relationNum.fansNum. The title
 * count is refreshed through KVO when fansNum changes on RelationNumInfo. The red-dot count comes
 * from the friend service's new-fans handler for the current account. Selecting the tab clears
 * those new fans on the main thread, and initData just starts request().
 */
package com.yy.im.friend.fans

import android.content.Context

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.hiyo.relation.base.data.RelationNumInfo
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.relation.base.friend.IFriendServices
import com.yy.im.R
import com.yy.im.friend.AbsFanFollowPage
import com.yy.im.friend.AbsFanFollowPresenter

class FansPresenter : AbsFanFollowPresenter(true) {

    /**
     * Kept as a separate delegate so FansModel is built only when model() is first read.
     */
    private val modelDelegate = lazy { FansModel() }

    private val model: IFansModel by modelDelegate

    override fun newPage(context: Context, isShowContainer: Boolean): AbsFanFollowPage {
        return FansPage(this, context, 10, getFollowClickImp(context))
    }

    override fun model(): IFansModel = model

    override fun titleCountText(): Int {
        return R.string.title_fans_count
    }

    override fun titleCount(): Int {
        return relationNum.fansNum.toInt()
    }

    /**
     * Called by the KVO framework when fansNum changes on a bound RelationNumInfo;
     * updateTitleCount then reads titleCount() again.
     */
    @KvoMethodAnnotation(name = "fansNum", sourceClass = RelationNumInfo::class)
    fun onFanNumUpdate(kvoEventIntent: KvoEventIntent) {
        updateTitleCount()
    }

    override fun tabId(): Int {
        return 2
    }

    /**
     * The uid suffix gives each account its own flag, e.g. uid 123 gives
     * "key_fans_tab_had_shown123".
     */
    override fun hadShowKey(): String = KEY_HAD_SHOWN + AccountUtil.getUid()

    companion object {
        private const val KEY_HAD_SHOWN = "key_fans_tab_had_shown"
    }

    override fun canShow(request: Boolean): Boolean {
        return true
    }

    override fun redCount(): Int {
        // A uid of zero or less returns 0 without touching the service, and a null at any step of
        // the chain below also yields 0.
        if (AccountUtil.getUid() <= 0) return 0
        return ServiceManagerProxy.getServiceManager()?.getService(IFriendServices::class.java)?.getNewFansFriendHandler(
            AccountUtil.getUid()
        )?.getNewFansAndFriend()?.fans ?: 0
    }

    override fun selectTab(isDelay: Boolean) {
        // A delayed select clears fans 2000 ms later; otherwise the task is still posted with no
        // delay. The uid is read when the task runs, not when it is scheduled.
        val time = if (isDelay) 2000L else 0L
        YYTaskExecutor.postToMainThread({
            ServiceManagerProxy.getService(IFriendServices::class.java)
                ?.getNewFansFriendHandler(AccountUtil.getUid())?.clearFans()
        }, time)
    }

    override fun initData() {
        request()
    }
}
