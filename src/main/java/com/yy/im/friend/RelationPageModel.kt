package com.yy.im.friend

import com.yy.appbase.account.AccountUtil
import com.yy.appbase.callback.ICommonCallback
import com.yy.appbase.data.PageData
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.utils.SettingFlags
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.fans.FansUserDetails
import com.yy.hiyo.relation.base.fans.IFansModel

/**
 * Pages of one of my relation lists, [PAGE_SIZE] at a time, from the relation service (which
 * answers on the main thread). With a [seenKey], entries that came after the time saved under it
 * are marked new; listRefresh(saveTimestamp = true) saves the refresh time there.
 */
open class RelationPageModel(
    private val seenKey: String?,
    private val requestPage: (IRelationService, Int, Int, ICommonCallback<PageData<FansUserDetails>>) -> Unit
) : IFansModel {
    private var offset = 0
    private var seenTime = 0L

    override fun listRefresh(callback: ICommonCallback<PageData<FansUserDetails>>, saveTimestamp: Boolean) {
        offset = 0
        if (seenKey != null) {
            seenTime = SettingFlags.getLongValue(seenKey + AccountUtil.getUid(), 0)
            if (saveTimestamp) {
                SettingFlags.setLongValue(seenKey + AccountUtil.getUid(), System.currentTimeMillis())
            }
        }
        listNextPage(callback)
    }

    override fun listNextPage(callback: ICommonCallback<PageData<FansUserDetails>>) {
        val service = ServiceManagerProxy.getService(IRelationService::class.java)
        requestPage(service, offset, PAGE_SIZE, object : ICommonCallback<PageData<FansUserDetails>> {
            override fun onSuccess(data: PageData<FansUserDetails>, vararg ext: Any?) {
                offset += data.data.size
                data.data.forEach { it.isNew = seenKey != null && it.time > seenTime }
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
