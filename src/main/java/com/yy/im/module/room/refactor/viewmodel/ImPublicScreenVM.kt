/*
 * Shows the chat's messages in the window's list and keeps unsent text per session. initView
 * registers the view holders, wires the list view and observes the message LiveData of imMsgVm.
 * Every emission replaces the adapter items and jumps to the bottom. onDestroy removes that
 * observer, so it has something to remove only after initView has run. Drafts live in one map
 * shared by every instance.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yy.appbase.account.AccountUtil
import com.yy.hiyo.im.Utils
import com.yy.im.chatim.IMViewModel
import com.yy.im.chatim.ui.IMViewHolderHelper
import com.yy.im.chatim.ui.MsgWindow
import com.yy.im.model.ChatMessageData
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The message list ("public screen") of the chat page, and the unsent drafts.
 */
class ImPublicScreenVM : IMViewModel() {
    private val mAdapter = MultiTypeAdapter()
    private var mRecyclerView: RecyclerView? = null
    private var mMessages: LiveData<List<ChatMessageData>>? = null
    /**
     * Replaces the whole list and redraws it, then jumps without animation to the newest message.
     */
    private val mObserver = Observer<List<ChatMessageData>> {
        mAdapter.items = it
        mAdapter.notifyDataSetChanged()
        scrollChatRecyclerViewToBottom(false)
    }

    /** Shows ImMsgVM's messages in the window's list and puts the session's draft back in the input. */
    fun initView(window: MsgWindow) {
        IMViewHolderHelper().regHolder(mvpContext, mAdapter)
        mRecyclerView = window.recyclerView.apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        mMessages = mvpContext.imMsgVm.messages.apply { observeForever(mObserver) }
        // The key is built from the own uid and mTargetUid, so text comes back only if saveDraft
        // was given the same session id.
        sDrafts[Utils.getSessionId(AccountUtil.getUid(), mTargetUid)]?.let { window.inputLayout.setText(it) }
    }

    fun scrollChatRecyclerViewToBottom(smooth: Boolean) {
        // With 5 items last is 4. An empty list gives -1 and returns. Before initView the list
        // view is null, so no scroll happens.
        val last = mAdapter.itemCount - 1
        if (last < 0) {
            return
        }
        if (smooth) mRecyclerView?.smoothScrollToPosition(last) else mRecyclerView?.scrollToPosition(last)
    }

    /** An empty [content] drops the draft. */
    fun saveDraft(sessionId: String, content: String) {
        if (content.isEmpty()) sDrafts.remove(sessionId) else sDrafts[sessionId] = content
    }

    override fun onDestroy() {
        mMessages?.removeObserver(mObserver)
        super.onDestroy()
    }

    companion object {
        /** Unsent texts by session id, kept while the app runs. */
        private val sDrafts = HashMap<String, String>()
    }
}
