/*
 * Supplies the follow-tab pieces for the shared fan/follow presenter: a lazily built FollowModel,
 * a FollowPage, and a title count taken from relationNum.followNum and refreshed by KVO. It keeps
 * its own per-account had-shown key, reports no red-dot count and does nothing when its tab is
 * selected.
 */
package com.yy.im.friend.follow

import android.content.Context

import com.yy.appbase.account.AccountUtil
import com.yy.base.event.kvo.KvoEventIntent
import com.yy.base.event.kvo.KvoMethodAnnotation
import com.yy.hiyo.relation.base.data.RelationNumInfo
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.im.R
import com.yy.im.friend.AbsFanFollowPage
import com.yy.im.friend.AbsFanFollowPresenter

class FollowPresenter : AbsFanFollowPresenter(false) {

    private val modelDelegate = lazy { FollowModel() }

    private val model: IFansModel by modelDelegate

    override fun newPage(context: Context, isShowContainer: Boolean): AbsFanFollowPage {
        // isShowContainer is not passed on, so FollowPage keeps its default of false.
        return FollowPage(
            this,
            context,
            10,
            getFollowClickImp(context)
        )
    }

    override fun model(): IFansModel = model

    override fun titleCountText(): Int {
        return R.string.title_follow_count
    }

    override fun titleCount(): Int {
        return relationNum.followNum.toInt()
    }

    /**
     * Called through KVO when followNum changes on RelationNumInfo, so the title count is read
     * again.
     */
    @KvoMethodAnnotation(name = "followNum", sourceClass = RelationNumInfo::class)
    fun onFollowNumUpdate(kvoEventIntent: KvoEventIntent) {
        updateTitleCount()
    }

    override fun tabId(): Int {
        return 1
    }

    /**
     * Per-account flag, e.g. uid 123 gives "key_follow_tab_had_shown123".
     */
    override fun hadShowKey(): String = KEY_HAD_SHOWN + AccountUtil.getUid()

    companion object {
        private const val KEY_HAD_SHOWN = "key_follow_tab_had_shown"
    }

    override fun canShow(request: Boolean): Boolean {
        return true
    }

    override fun redCount(): Int {
        // Always -1, while the fans tab reads its count from the friend service.
        return -1
    }

    /**
     * Nothing is cleared here, whatever isDelay is.
     */
    override fun selectTab(isDelay: Boolean) {
    }

    override fun initData() {
        request()
    }
}
