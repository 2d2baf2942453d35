/*
 * Inflates the chat layout into the window's base layer and exposes its list, input bar and empty
 * area for the view models. The back button and the back key both go to the same callback. It also
 * keeps its own copy of the latest touch event.
 */
package com.yy.im.chatim.ui

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.framework.core.ui.AbstractWindow
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.module.room.InputLayout

/**
 * The chat window: title bar, the message list (with the empty area over it) and the input bar.
 */
class MsgWindow(context: Context, val imContext: IMContext, private val callback: IMessageWindowCallback) :
    AbstractWindow(context, callback, "IM") {

    /** 1 = the IM chat window. */
    val windowType = 1

    /** The last touch dispatched to the window (a copy). */
    var touchEvent: MotionEvent? = null
        private set

    /**
     * This block must stay above the view properties below. Kotlin runs initializers in
     * declaration order, and before inflation findViewById would find nothing for those non-null
     * properties.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.im_msg_window, baseLayer, true)
    }

    val recyclerView: RecyclerView = findViewById(R.id.rv_msg_list)
    val inputLayout: InputLayout = findViewById(R.id.input_layout)
    val emptyView: View = findViewById(R.id.v_empty_area)
    private val mTitle: TextView = findViewById(R.id.tv_title)
    private val mBack: View = findViewById(R.id.iv_back)

    init {
        mBack.setOnClickListener { callback.onBackClick(this) }
    }

    fun setTitle(title: String?) {
        mTitle.text = title
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The previous copy is recycled before it is replaced, so at most one obtained event is
        // held. The copy is needed because the dispatched event itself may be recycled after
        // dispatch.
        touchEvent?.recycle()
        touchEvent = MotionEvent.obtain(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the back key's UP is handled and consumed, while its DOWN still goes to super. So
        // one press gives a single onBackClick call.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            callback.onBackClick(this)
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}
