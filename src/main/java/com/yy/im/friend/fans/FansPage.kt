/*
 * Supplies the adapter and row binder that AbsFanFollowPage asks for while its constructor runs.
 */
package com.yy.im.friend.fans

import android.content.Context
import com.yy.appbase.ui.adapter.PagingMultiTypeAdapter
import com.yy.im.friend.AbsFanFollowPage
import com.yy.im.friend.IFanFollowPresenter
import com.yy.im.friend.MemberRelationItem
import com.yy.im.friend.OnItemActionListener
import com.yy.im.friend.follow.FollowViewHolder

/** The fans tab: the shared rows, no header. */
class FansPage(presenter: IFanFollowPresenter, context: Context?, entryType: Int, listener: OnItemActionListener?) :
    AbsFanFollowPage(presenter, context, entryType, listener) {

    /**
     * Declared without an initializer, so the value that onInit assigns during the base
     * constructor is not overwritten when this class's own initialization runs afterwards.
     */
    private lateinit var adapter: PagingMultiTypeAdapter

    override fun onInit() {
        adapter = PagingMultiTypeAdapter()
    }

    override fun onCreateView() {
        // Every MemberRelationItem row uses the shared follow row binder with this page's listener
        // and entryType.
        adapter.register(MemberRelationItem::class.java, FollowViewHolder.getItemBinder(listener, entryType))
        setListAdapter(adapter)
    }
}
