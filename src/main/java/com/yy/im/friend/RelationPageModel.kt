/*
 * Wraps one IRelationService list call, passed in as requestPage, together with an offset that
 * advances by the size of each page received. FansModel and FollowModel differ only in the service
 * call they pass. Results and failures reach the caller's callback unchanged.
 */
package com.yy.im.friend

import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.PageData
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.fans.FansUserDetails
import com.yy.hiyo.relation.base.fans.IFansModel

/**
 * Pages of one of my relation lists, [PAGE_SIZE] at a time, from the relation service (which
 * answers on the main thread and marks the fans that came since my last look as new).
 */
open class RelationPageModel(
    private val requestPage: (IRelationService, Int, Int, ICommonCallback<PageData<FansUserDetails>>) -> Unit
) : IFansModel {
    /**
     * Index of the next row to ask for. Only a success moves it, so after a failure listNextPage
     * asks for the same rows again.
     */
    private var offset = 0

    override fun listRefresh(callback: ICommonCallback<PageData<FansUserDetails>>, saveTimestamp: Boolean) {
        offset = 0
        listNextPage(callback)
    }

    override fun listNextPage(callback: ICommonCallback<PageData<FansUserDetails>>) {
        val service = ServiceManagerProxy.getService(IRelationService::class.java)
        requestPage(service, offset, PAGE_SIZE, object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>, vararg ext: Any?) {
                // Example: pages of 20, 20 and 7 rows leave the offset at 47, and a refresh resets
                // it to 0 before asking again.
                offset += data.data.size
                callback.onSuccess(data, *ext)
            }

            override fun onFail(errCode: Int, msg: String?, vararg ext: Any?) {
                callback.onFail(errCode, msg, *ext)
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
