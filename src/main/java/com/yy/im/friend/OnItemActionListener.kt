package com.yy.im.friend

/**
 * Row actions of the fans/follow lists.
 */
interface OnItemActionListener {
    /** Opens the user's profile, or enters the room of a followed-room row. */
    fun onItemClick(item: MemberRelationItem, entryType: Int)

    /** Follows or unfollows the row's user; [onChanged] runs once the relation has changed. */
    fun onFollowClick(item: MemberRelationItem, entryType: Int, onChanged: () -> Unit)
}
