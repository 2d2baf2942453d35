/*
 * Drives a paged fan/follow list screen for a subclass that supplies the page, the model, the
 * title strings, the tab id and a settings key. createPage builds the page and binds the relation
 * count, request loads the first page through the model's listRefresh, and loadMore appends later
 * pages. Each loaded batch is turned into MemberRelationItem rows, and every uid seen so far is
 * added to one set. That set is used to subscribe to online-status LiveData, whose updates are
 * pushed to the page. attach and detach start and stop that observation, and convert respects the
 * detached state when it subscribes again.
 */
package com.yy.im.friend

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.PageData
import com.yy.appbase.data.UserOnlineDBBean
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.util.ServiceManagerDelegate
import com.yy.base.env.RuntimeContext
import com.yy.base.event.kvo.helper.KvoBinder
import com.yy.base.utils.DateUtils
import com.yy.base.utils.FP
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.SettingFlags
import com.yy.base.utils.ToastUtils
import com.yy.base.utils.network.NetworkUtils
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.fans.FansUserDetails
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.im.R
import com.yy.im.follow.FollowItemClickImp
import java.util.LinkedHashSet

/**
 * saveTimestamp is only forwarded to listRefresh; listNextPage gets no such flag.
 */
abstract class AbsFanFollowPresenter(private val saveTimestamp: Boolean) : IFanFollowPresenter {

    private var page: AbsFanFollowPage? = null
    private var callback: IFanFollowCallback? = null
    private var dialogManager: DialogLinkManager? = null
    /**
     * Becomes true after the first non-empty refresh and stays true; it decides between a toast
     * and the full-page no-network state, and whether the loading state is shown.
     */
    private var hadData: Boolean = false
    private var clickImp: FollowItemClickImp? = null
    private val memberRelationData = mutableListOf<MemberRelationItem>()
    private val userInfoService: IUserInfoService? by ServiceManagerDelegate(IUserInfoService::class.java)
    /**
     * Insertion-ordered and never cleared here, so each subscription covers every user loaded so
     * far, with repeated uids collapsed into one entry.
     */
    private val userOnlineObserveId = LinkedHashSet<Long>()
    private var userOnlineLiveData: LiveData<Map<Long, UserOnlineDBBean>>? = null
    /**
     * Read by convert so that building a new subscription while detached stores the LiveData
     * without observing it.
     */
    private var isDetached: Boolean = false
    private val userOnlineStatusObserver = Observer<Map<Long, UserOnlineDBBean>> {
        userOnlineStatusUpdate(it)
    }


    /**
     * Resolved on first access, which bindKvo triggers from createPage; reqRelationNum calls the
     * same service with true instead of false.
     */
    protected val relationNum by lazy {
        ServiceManagerProxy.getInstance().getService(IRelationService::class.java).getRelationNum(AccountUtil.getUid(), false, null)
    }

    private val kvoBinder = KvoBinder<AbsFanFollowPresenter>(this)

    /**
     * Every page update elsewhere goes through page?, so calls made before this method runs change
     * no UI.
     */
    override fun createPage(context: Context, isShowContainer: Boolean): AbsFanFollowPage {
        page = newPage(context, isShowContainer)
        bindKvo()
        return page!!
    }

    override fun setCallback(callback: IFanFollowCallback) {
        this.callback = callback
    }

    abstract fun newPage(context: Context, isShowContainer: Boolean): AbsFanFollowPage

    abstract fun hadShowKey(): String

    abstract fun titleCount(): Int

    abstract fun titleCountText(): Int

    abstract fun tabId(): Int

    abstract fun model(): IFansModel

    /**
     * Created once and then reused, so the context from the first call is the one held by its
     * DialogLinkManager.
     */
    fun getFollowClickImp(context: Context): FollowItemClickImp {
        if (clickImp == null) {
            clickImp = FollowItemClickImp(DialogLinkManager(context), model())
        }
        return clickImp!!
    }

    /**
     * Without network, a screen that already shows data keeps it and only toasts, while an empty
     * screen switches to the no-network state; both cases end the pull-to-refresh.
     */
    override fun request() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            if (hadData) {
                ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(com.yy.im.R.string.network_error), Toast.LENGTH_SHORT)
            } else {
                page?.noNet()
            }
            page?.finishRefresh()
            return
        }
        if (!hadData) {
            page?.loading()
        }
        model()?.listRefresh(object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>?, vararg ext: Any?) {
                if (data != null && !FP.empty(data.data)) {
                    page?.finishRefresh()
                    page?.hideStatus()
                    if (data.data.isNotEmpty()) {
                        // The flag is persisted in SettingFlags, so onShow fires only the first
                        // time any non-empty list is loaded for this key.
                        if (!SettingFlags.containKey(hadShowKey())) {
                            SettingFlags.setBoolean(hadShowKey(), true)
                            callback?.onShow(tabId())
                        }
                        hadData = true
                        page?.apply {
                            // The larger of the local count and the server total is shown; for
                            // example, titleCount 12 and total 15 display 15.
                            setCount(ResourceUtils.getString(titleCountText(), Math.max(titleCount(), data.total)))
                            enableLoadMore(data.isHasNextPage)
                            setData(convert(data.data))
                        }
                    } else {
                        page?.apply {
                            setCount(ResourceUtils.getString(titleCountText(), titleCount()))
                            enableLoadMore(false)
                            noData()
                        }
                    }
                } else {
                    // Both a null result and an empty list end here and show the empty state.
                    page?.noData()
                }
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                page?.apply {
                    error()
                    enableLoadMore(false)
                }
            }
        }, saveTimestamp)
    }

    /**
     * Without network, only a toast is shown and the load-more spinner is stopped; the existing
     * rows stay.
     */
    override fun loadMore() {
        if (!NetworkUtils.isNetworkAvailable(RuntimeContext.sApplicationContext)) {
            ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(com.yy.im.R.string.network_error), Toast.LENGTH_SHORT)
            page?.loadMoreFinish()
            return
        }
        model()?.listNextPage(object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>?, vararg ext: Any?) {
                // The spinner is stopped before the result is checked; a null result leaves the
                // load-more switch as it was.
                page?.loadMoreFinish()
                if (null != data) {
                    page?.apply {
                        enableLoadMore(data.isHasNextPage)
                        if (!FP.empty(data.data)) {
                            appendData(convert(data.data))
                        }
                    }
                }
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                page?.apply {
                    loadMoreFinish()
                    enableLoadMore(false)
                }
            }
        })
    }

    override fun reqRelationNum() {
        ServiceManagerProxy.getInstance().getService(IRelationService::class.java).getRelationNum(AccountUtil.getUid(), true, null)
    }

    /**
     * Rows are built in list order and details with neither user nor channel info are dropped, but
     * their uids never reach the observed set.
     */
    @MainThread
    private fun convert(list: MutableList<FansUserDetails>): MutableList<MemberRelationItem> {
        val models = mutableListOf<MemberRelationItem>()
        list.forEach {
            detailToNoticeUser(it)?.let { user ->
                models.add(user)
                userOnlineObserveId.add(user.uid)
            }
        }
        // Re-subscribe to online status for every user collected so far
        userOnlineLiveData?.removeObserver(userOnlineStatusObserver)
        // The old observer is removed before the LiveData is replaced, so only the newest query,
        // over all collected uids, feeds the page.
        userOnlineLiveData = userInfoService?.getOnlineStatus(userOnlineObserveId.toList(), true)
        if (!isDetached) userOnlineLiveData?.observeForever(userOnlineStatusObserver)
        return models
    }

    private fun bindKvo() {
        kvoBinder.singleBindSourceTo(relationNum)
    }

    /**
     * Unlike the refresh path, this shows titleCount() alone and does not compare it with the
     * server total.
     */
    protected fun updateTitleCount() {
        page?.setCount(ResourceUtils.getString(titleCountText(), titleCount()))
    }

    /**
     * Returns null only when both user info and channel info are missing; a channel-only entry
     * becomes a row with uid 0 and empty text fields.
     */
    private fun detailToNoticeUser(detail: FansUserDetails): MemberRelationItem? {
        if (detail.userInfoKS == null && detail.channelInfo == null) {
            return null
        }
        var city = ""
        // hideLocation equal to 1 leaves the city empty; otherwise the last login location is
        // used, or the no-location string when it is blank or user info is absent.
        if (detail.userInfoKS == null || detail.userInfoKS.hideLocation != 1L) {
            city =
                if (!(detail.userInfoKS == null || TextUtils.isEmpty(detail.userInfoKS.lastLoginLocation)))
                    detail.userInfoKS.lastLoginLocation
                else
                    ResourceUtils.getString(com.yy.appbase.R.string.profile_no_location)
        }
        return MemberRelationItem(
            if (detail.userInfoKS != null) detail.userInfoKS.uid else 0,
            detail.userInfoKS?.nick ?: "",
            detail.userInfoKS?.avatar ?: "",
            if (detail.userInfoKS != null) detail.userInfoKS.sex else 0,
            detail.userInfoKS?.birthday ?: "",
            city,
            0,
            detail.isNew,
            DateUtils.getAge(detail.userInfoKS?.birthday),
            detail.userFrom,
            null).apply {
            // channelInfo is set after construction because the constructor call passes null in
            // the last position.
            channelInfo = detail.channelInfo
        }
    }

    @MainThread
    fun userOnlineStatusUpdate(map: Map<Long, UserOnlineDBBean>) {
        page?.updateUserOnlineStatus(map)
    }

    override fun attach() {
        isDetached = false
        // This observes whatever LiveData convert created most recently, including one created
        // while the presenter was detached.
        userOnlineLiveData?.observeForever(userOnlineStatusObserver)
    }

    override fun detach() {
        isDetached = true
        // The LiveData reference is kept, so a later attach can resume observing the same query.
        userOnlineLiveData?.removeObserver(userOnlineStatusObserver)
    }

}
