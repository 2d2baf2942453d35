/*
 * Tracks game invites for one chat. sendInvite records each game as pending before asking imMsgVm
 * to send it. stopAllGameInvite, or the partner's GAME_ACCEPT_INVITE, reports every pending gid to
 * imInputVm as failed and then clears them. Download callbacks either complete the invite deferred
 * through setMCurrSendGameInfo or pass the result on to imInputVm. onInit registers the listeners
 * and onDestroy removes them.
 */
package com.yy.im.module.room.refactor.game

import com.yy.base.utils.SettingFlags
import com.yy.base.utils.ToastUtils
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem
import com.yy.hiyo.game.base.GameNotificationDef
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.InputLayout
import com.yy.im.module.room.callback.IModeSelectInviteCallback

/**
 * Game invites of the chat page: pending invites, the game being invited while it downloads, the
 * mode picker and the recently invited games.
 */
class IMGameVM : IMViewModel(), IGameInfoService.IGameDownloadListener, INotify {
    /**
     * The game waiting for its download before being invited. It is cleared on that success, so a
     * second success doesn't invite again.
     */
    private var mCurrSendGameInfo: GameInfo? = null
    /** Invites sent and not yet answered, by gid. */
    private val mPendingInvites = LinkedHashMap<String, GameInfo>()

    private fun gameService() = getServiceManager().getService(IGameInfoService::class.java)

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        gameService().addGameDownloadListener(this)
        NotificationCenter.getGlobalInstance().register(GameNotificationDef.GAME_ACCEPT_INVITE, this)
    }

    /** The partner accepted: the invites to them are no longer pending. */
    override fun notify(notification: Notification) {
        // Only an acceptance from this chat's partner counts; an accept from any other uid is
        // ignored.
        if (notification.extObj == mTargetUid) {
            stopAllGameInvite()
        }
    }

    fun hideGameIconGuide() {
        // The flag is stored first, then the guide is hidden if the window and its input layout
        // exist.
        SettingFlags.setIntValue(InputLayout.KEY_GAME_GUIDE_SHOWN, 1)
        mvpContext.getCurrentWindow()?.inputLayout?.hideGameGuide()
    }

    /** Cancels the pending invites; true if there was one. */
    fun stopAllGameInvite(): Boolean {
        if (mPendingInvites.isEmpty()) {
            return false
        }
        // Each pending gid is reported failed before the map is cleared, so a later sendInvite for
        // the same game is allowed again.
        mPendingInvites.keys.forEach { mvpContext.imInputVm.sendGameInviteFail(it) }
        mPendingInvites.clear()
        return true
    }

    /** The game to invite to once its download ends. */
    fun setMCurrSendGameInfo(info: GameInfo?) {
        mCurrSendGameInfo = info
    }

    /** [recent]: the game goes first in the recent tab of the game panel. */
    fun saveGameInfo(info: GameInfo, recent: Boolean) {
        if (recent) {
            // Removing first keeps each gid once. For example, [b, a] followed by saving a gives
            // [a, b].
            recentGids.remove(info.gid)
            recentGids.add(0, info.gid)
        }
    }

    /** False (and a toast) when this app is older than the game needs. */
    fun checkMinSupportAppVersion(gid: String?): Boolean {
        // An unknown gid passes, since there is no minimum to check.
        val info = gameService().getGameInfoByGid(gid) ?: return true
        @Suppress("DEPRECATION")
        val version = mContext.packageManager.getPackageInfo(mContext.packageName, 0).versionCode
        if (version >= info.minAppVersion) {
            return true
        }
        ToastUtils.showToast(mContext, R.string.im_game_need_update, 0)
        return false
    }

    fun isGameValid(info: GameInfo): Boolean = gameService().isGameValid(info)

    /** Lets the user pick a mode, then invites with it and tells [callback]. */
    fun openModeSelectWindow(info: GameInfo, callback: IModeSelectInviteCallback?) {
        // There is one menu item per mode. Picking one sends the invite with extras mode set to
        // that mode, then tells the callback.
        val items = info.modes.map { mode ->
            ButtonItem(mode) {
                sendInvite(info, mapOf(KEY_MODE to mode))
                callback?.sendInviteSucceed()
            }
        }
        mvpContext.mDialogLinkManager?.showCommonPopupDialog(items, true, true)
    }

    /** Sends the invite message unless one for this game is pending; [extra] defaults to the game panel's. */
    fun sendInvite(info: GameInfo, extra: Map<String, Any>? = null) {
        // A repeat invite for a gid that is still pending is dropped, so double taps send only one
        // message.
        if (mPendingInvites.containsKey(info.gid)) {
            return
        }
        mPendingInvites[info.gid] = info
        mvpContext.imMsgVm.sendGameInviteMsg(info, extra ?: mvpContext.imInputVm.extendInfo)
    }

    override fun onDownloadSucceed(info: GameInfo) {
        // The download is matched by gid. Only the deferred game triggers inviteGame; any other
        // finished download just updates imInputVm.
        if (info.gid == mCurrSendGameInfo?.gid) {
            mCurrSendGameInfo = null
            mvpContext.imInputVm.inviteGame(info)
        } else {
            mvpContext.imInputVm.gameDownloadSucceed(info)
        }
    }

    override fun onDownloadFailed(info: GameInfo) {
        mvpContext.imInputVm.gameDownloadFailed(info)
    }

    override fun onDestroy() {
        gameService().removeGameDownloadListener(this)
        NotificationCenter.getGlobalInstance().unregister(GameNotificationDef.GAME_ACCEPT_INVITE, this)
        super.onDestroy()
    }

    companion object {
        private const val KEY_MODE = "mode"

        /** Gids of the recently invited games, newest first, kept while the app runs. */
        val recentGids = mutableListOf<String>()
    }
}
