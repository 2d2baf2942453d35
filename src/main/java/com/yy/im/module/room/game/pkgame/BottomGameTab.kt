/*
 * A vertical panel with a tab header row over a four-column grid of game cells. Every change to
 * the tab, the sending set or the downloading set calls refresh, which rebuilds all headers'
 * colors and every cell from the game service. Taps on a cell go to the listener with its grid
 * position and tab. Download bookkeeping is kept here: startDownloadGame marks a game, and the
 * success or failure callbacks unmark it.
 */
package com.yy.im.module.room.game.pkgame

import android.content.Context
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.utils.ToastUtils
import com.yy.hiyo.game.base.bean.BasicGameInfo
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.im.R
import com.yy.im.module.room.refactor.game.IMGameVM

/**
 * The game panel under the input bar: tab 0 all IM games, tab 1 the recently invited ones; each cell
 * shows its game and whether an invite is being sent or the game downloads.
 */
class BottomGameTab(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface IGameOperateListener {
        /** [gameInfo] was tapped at ([rowId], [columnId]); [source] = tab index. */
        fun sendGameInvite(gameInfo: GameInfo?, rowId: Int, columnId: Int, source: Int, isFocusGame: Boolean)

        fun inviteOperate(operate: Int, isTimeout: Boolean, gameInfo: GameInfo?, pkId: String?, ext: MutableMap<String, out Any>?)

        fun cancelInvite()
    }

    private var mListener: IGameOperateListener? = null
    /**
     * Index of the shown tab, 0 for all and 1 for recent. It is also passed to the listener as
     * source and sent in extendInfo.
     */
    private var mTab = 0
    /**
     * Ids of games with an invite in flight, managed only by setSendingInviteState.
     */
    private val mSending = HashSet<String>()
    /**
     * Ids of games whose download was started here. An id is removed when gameDownloadSucceed or
     * gameDownloadFailed reports it.
     */
    private val mDownloading = HashSet<String>()
    private val mGrid = GridLayout(context).apply { columnCount = COLUMNS }
    /**
     * One header TextView per tab. Its list index is the tab index passed to selectTab.
     */
    private val mTabs = listOf(R.string.im_game_tab_all, R.string.im_game_tab_recent).mapIndexed { i, title ->
        TextView(context).apply {
            setText(title)
            setPadding(24, 12, 24, 12)
            setOnClickListener { selectTab(i) }
        }
    }

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply { mTabs.forEach { addView(it) } })
        addView(mGrid)
    }

    /** Sent along with an invite: the tab it was picked in. */
    val extendInfo: Map<String, Any>?
        get() = mapOf(KEY_TAB to mTab)

    fun setGameOperateListener(listener: IGameOperateListener?) {
        mListener = listener
    }

    fun selectTab(index: Int) {
        // Any int is accepted. A value other than 0 shows the recent list, but then no header is
        // highlighted.
        mTab = index
        refresh()
    }

    private fun refresh() {
        mTabs.forEachIndexed { i, tab -> tab.setTextColor(resources.getColor(if (i == mTab) R.color.im_tab_selected else R.color.im_tab_normal, null)) }
        mGrid.removeAllViews()
        // A missing service or list gives an empty grid.
        val all = ServiceManagerProxy.getService(IGameInfoService::class.java)?.imGameList.orEmpty()
        // The recent tab keeps the order of recentGids and drops ids missing from the full list.
        // For example, recentGids [b, x, a] with all [a, b] gives [b, a].
        val games = if (mTab == 0) all else IMGameVM.recentGids.mapNotNull { gid -> all.find { it.gid == gid } }
        games.forEachIndexed { i, game ->
            mGrid.addView(TextView(context).apply {
                // The inviting label wins over the downloading label when a game is in both sets.
                text = when (game.gid) {
                    in mSending -> context.getString(R.string.im_game_inviting, game.gname)
                    in mDownloading -> context.getString(R.string.im_game_downloading, game.gname)
                    else -> game.gname
                }
                setPadding(24, 24, 24, 24)
                // Row and column come from the index with 4 columns, so index 6 gives row 1,
                // column 2. isFocusGame is true for any game among the recent ids, even on tab 0.
                setOnClickListener { mListener?.sendGameInvite(game, i / COLUMNS, i % COLUMNS, mTab, game.gid in IMGameVM.recentGids) }
            })
        }
    }

    fun setSendingInviteState(gameId: String?, sending: Boolean) {
        gameId ?: return
        // Every change rebuilds the whole grid.
        if (sending) mSending.add(gameId) else mSending.remove(gameId)
        refresh()
    }

    /** Starts the game's download (once) and marks its cell. */
    fun startDownloadGame(gameInfo: GameInfo) {
        // add returns false for an id already downloading, so another call starts no second
        // download, though the grid still refreshes.
        if (mDownloading.add(gameInfo.gid)) {
            ServiceManagerProxy.getService(IGameInfoService::class.java)?.downloadGame(gameInfo)
        }
        refresh()
    }

    fun gameDownloadSucceed(info: GameInfo?) {
        // A null info still refreshes the grid.
        info?.let { mDownloading.remove(it.gid) }
        refresh()
    }

    fun gameDownloadFailed(info: BasicGameInfo?) {
        info ?: return
        mDownloading.remove(info.gid)
        refresh()
        ToastUtils.showToast(context, context.getString(R.string.im_game_download_failed, info.gname), 0)
    }

    companion object {
        private const val KEY_TAB = "tab"
        private const val COLUMNS = 4
    }
}
