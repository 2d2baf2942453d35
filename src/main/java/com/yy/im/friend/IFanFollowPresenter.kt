/*
 * FriendListWindow calls setCallback, createPage, attach and initData per tab in that order,
 * selectTab on a tab switch, attach and reqRelationNum on show, and detach on hide. Pages call
 * request on a retry or pull and loadMore at the list bottom.
 */
package com.yy.im.friend

import android.content.Context

/**
 * One tab of the fans/follow host: builds its page and loads its list.
 */
interface IFanFollowPresenter {

    fun createPage(context: Context, isShowContainer: Boolean): AbsFanFollowPage

    fun setCallback(callback: IFanFollowCallback)

    /** Loads (or refreshes) the first page. */
    fun request()

    fun loadMore()

    /** Asks the server for the fans/follow counts again. */
    fun reqRelationNum()

    /** Starts observing the online state of the listed users. */
    fun attach()

    fun detach()

    fun canShow(request: Boolean): Boolean

    /** Badge count of the tab; <= 0 shows none. */
    fun redCount(): Int

    fun selectTab(isDelay: Boolean)

    fun initData()
}
