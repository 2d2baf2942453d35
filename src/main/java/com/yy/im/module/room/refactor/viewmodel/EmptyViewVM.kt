/*
 * Manages a tap-catching view. initView hides it at once, and showViewClick toggles it. Each tap
 * runs every listener added through addClickListener, in the order they were added.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.view.View
import com.yy.im.chatim.IMViewModel

/**
 * The empty area over the message list: while a bottom panel is open it catches taps and runs the listeners.
 */
class EmptyViewVM : IMViewModel() {
    private val mListeners = mutableListOf<() -> Unit>()
    private var mView: View? = null

    fun initView(view: View) {
        mView = view
        view.setOnClickListener { mListeners.forEach { it() } }
        showViewClick(false)
    }

    fun addClickListener(listener: () -> Unit) {
        mListeners.add(listener)
    }

    /** true: the area takes taps; false: taps reach the list. */
    fun showViewClick(show: Boolean) {
        // Before initView this does nothing, because mView is still null.
        mView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        mListeners.clear()
        super.onDestroy()
    }
}
