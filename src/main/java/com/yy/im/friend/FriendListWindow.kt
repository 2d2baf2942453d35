/*
 * Builds one page per presenter and keeps three parallel lists, presenters, tabs and badges, with
 * the same indices: follow at 0 and fans at 1. A tab tap switches page visibility and text colour,
 * informs that presenter and then refreshes every badge from the presenters' red counts. The
 * controller's show and hide calls attach or detach all presenters and ask again for relation
 * counts. As the presenters' IFanFollowCallback, it reports each tab's first show.
 */
package com.yy.im.friend

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.ui.AbstractWindow
import com.yy.framework.core.ui.UICallBacks
import com.yy.im.R
import com.yy.im.friend.fans.FansPresenter
import com.yy.im.friend.follow.FollowPresenter
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * The friends window: a follow tab and a fans tab, each the page of its presenter, with a badge of
 * the presenter's red count. The first tab is selected with a delayed clear of its count.
 */
class FriendListWindow(context: Context, callBacks: UICallBacks, private val onBack: (FriendListWindow) -> Unit) :
    AbstractWindow(context, callBacks, "FriendList"), IFanFollowCallback {

    /**
     * This order fixes the tab indices, and it must match the order of the tabs and badges lists
     * below.
     */
    private val presenters = listOf<IFanFollowPresenter>(FollowPresenter(), FansPresenter())
    private val tabs: List<TextView>
    private val badges: List<TextView>
    private val pages: List<AbsFanFollowPage>

    init {
        LayoutInflater.from(context).inflate(R.layout.im_friend_list_window, baseLayer, true)
        tabs = listOf(findViewById(R.id.tv_friend_tab_follow), findViewById(R.id.tv_friend_tab_fans))
        badges = listOf(findViewById(R.id.tv_friend_badge_follow), findViewById(R.id.tv_friend_badge_fans))
        val container = findViewById<ViewGroup>(R.id.fl_friend_pages)
        pages = presenters.map {
            // The callback is set before initData so that anything initData triggers can already
            // reach onShow.
            it.setCallback(this)
            val page = it.createPage(context, false)
            container.addView(page)
            it.attach()
            it.initData()
            page
        }
        // Taps use the undelayed path, so the badges are refreshed on the next main-thread turn.
        tabs.forEachIndexed { i, tab -> tab.setOnClickListener { selectTab(i, false) } }
        findViewById<View>(R.id.iv_friend_back).setOnClickListener { onBack(this) }
        selectTab(0, true)
    }

    private fun selectTab(index: Int, isDelay: Boolean) {
        pages.forEachIndexed { i, page -> page.visibility = if (i == index) View.VISIBLE else View.GONE }
        tabs.forEachIndexed { i, tab ->
            tab.setTextColor(ResourceUtils.getColor(if (i == index) R.color.im_tab_selected else R.color.im_tab_normal))
        }
        presenters[index].selectTab(isDelay)
        // The presenter clears its count after the same delay.
        YYTaskExecutor.postToMainThread({ updateBadges() }, if (isDelay) 2000L else 0L)
    }

    private fun updateBadges() {
        presenters.forEachIndexed { i, presenter ->
            val count = presenter.redCount()
            badges[i].text = count.toString()
            // A count of zero or below hides the badge, although its text is still written.
            badges[i].visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Runs on every show, including after a hide, so presenters detached by onHidden are attached
     * again before counts are re-requested.
     */
    fun onShown() {
        presenters.forEach {
            it.attach()
            it.reqRelationNum()
        }
        updateBadges()
    }

    fun onHidden() {
        presenters.forEach { it.detach() }
    }

    override fun onShow(tabId: Int) {
        // tab_id carries the number that the presenter passed in, as a decimal string.
        HiidoStatis.reportEvent(
            HiidoEvent.obtain().eventId("30002019").put("function_id", "list_first_show").put("tab_id", tabId.toString())
        )
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Only the key release is consumed, and it goes through onBack, so the controller pops
            // only if this window is on top; the press itself takes the default path.
            onBack(this)
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
