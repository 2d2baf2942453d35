/*
 * Shows the follow-tab list on top of AbsFanFollowPage. The order of calls matters: onInit creates
 * the adapter, and onCreateView then registers the item binder and attaches the adapter to the
 * list. A top container, hidden until the first setData, opens the discover page's follow section
 * when clicked and reports a statistics event. Each batch passed to setData or appendData also
 * asks the room-follow service for the follow status of the channels in that batch.
 */
package com.yy.im.friend.follow

import android.content.Context
import android.view.View

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.home.DiscoverPageType
import com.yy.appbase.service.home.IHomeService
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.base.env.RuntimeContext
import com.yy.hiyo.channel.cbase.roomfollow.IRoomFollowService
import com.yy.im.R
import com.yy.im.friend.AbsFanFollowPage
import com.yy.im.friend.IFanFollowPresenter
import com.yy.im.friend.MemberRelationItem
import com.yy.im.friend.OnItemActionListener
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * isShowContainer defaults to false, which selects the im_following_top layout unless the app runs
 * as the party SDK.
 */
class FollowPage constructor(presenter: IFanFollowPresenter, context: Context?,
                                            entryType : Int, listener: OnItemActionListener?, var isShowContainer: Boolean = false) :
    AbsFanFollowPage(presenter, context, entryType, listener) {

    override fun getContainerLayoutId(): Int {
        // The show event is reported each time this layout id is requested, as a side effect
        // inside the getter.
        return if (!isShowContainer && !RuntimeContext.isHagoPartySdk()) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("30002019").put("function_id","follow_enter_show"))
            R.layout.im_following_top
        } else {
            super.getContainerLayoutId()
        }
    }

    /**
     * onInit must run before onCreateView, or reading this property throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PagingMultiTypeAdapter

    override fun onInit() {
        adapter = PagingMultiTypeAdapter()
    }

    override fun onCreateView() {
        adapter.register(MemberRelationItem::class.java, FollowViewHolder.getItemBinder(listener, entryType))
        setListAdapter(adapter)
        getMContainer()?.setOnClickListener {
            ServiceManagerProxy.getInstance().getService(IHomeService::class.java)
                .toDiscover(DiscoverPageType.FOLLOW)

            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("30002019").put("function_id","follow_enter_click"))
        }
        // Stays hidden until setData runs; appendData does not change visibility.
        getMContainer()?.visibility = View.GONE
    }

    override fun setData(list: MutableList<MemberRelationItem>) {
        super.setData(list)
        reqRoomFollowStatus(list)
        getMContainer()?.visibility = View.VISIBLE
    }

    override fun appendData(list: MutableList<MemberRelationItem>) {
        super.appendData(list)
        reqRoomFollowStatus(list)
    }

    private fun reqRoomFollowStatus(list: MutableList<MemberRelationItem>) {
        // Collects channel ids from the batch only, e.g. three items where only one has
        // channelInfo give a single id.
        val cids = list.filter {
            it.channelInfo != null
        }.mapNotNull { it.channelInfo?.id }
        // An empty id list sends no request. The !! throws NullPointerException if the room-follow
        // service is missing.
        if (cids.isNotEmpty()) {
            ServiceManagerProxy.getService(IRoomFollowService::class.java)!!.reqRoomFollowStatus(
                cids
            )
        }
    }
}
