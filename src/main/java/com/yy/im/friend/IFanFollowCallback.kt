/*
 * FriendListWindow implements this callback so that presenters can report a tab's first show.
 */
package com.yy.im.friend

interface IFanFollowCallback {
    /** The tab (1 follow, 2 fans) got its first non-empty list for this account. */
    fun onShow(tabId: Int)
}
