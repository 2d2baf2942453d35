/*
 * Shows a tap-to-stop recording overlay centred on the base layer, and calls
 * imInputVm.onMicChanged with 1 once it is shown and 0 when it is tapped. createRecordView makes
 * at most one overlay. removeRecordView detaches it and clears the field so a later call can make
 * a new one, and onDestroy does the same.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.im.R
import com.yy.im.chatim.IMViewModel

/**
 * The voice-record overlay: shown over the window while recording, a tap on it stops.
 */
class RecordVM : IMViewModel() {
    private var mRecordView: TextView? = null

    fun createRecordView() {
        val layer = mvpContext.getBaseLayer() ?: return
        if (mRecordView != null) {
            return
        }
        mRecordView = TextView(mContext).apply {
            setText(R.string.im_voice_recording)
            setBackgroundResource(R.drawable.im_record_bg)
            setTextColor(Color.WHITE)
            setPadding(32, 32, 32, 32)
            setOnClickListener {
                removeRecordView()
                mvpContext.imInputVm.onMicChanged(0)
            }
        }
        // -2 is WRAP_CONTENT, so the overlay keeps the size of its text and sits centred.
        layer.addView(mRecordView, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        mvpContext.imInputVm.onMicChanged(1)
    }

    /** Keeps the overlay above the emoticon panel [anchor] while it is shown. */
    fun adjustRecordView(anchor: View, emoticonShown: Boolean) {
        // An anchor 600 px high moves the overlay up by 600 px, and hiding the panel puts it back
        // at 0.
        mRecordView?.translationY = if (emoticonShown) -anchor.height.toFloat() else 0f
    }

    private fun removeRecordView() {
        mRecordView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        mRecordView = null
    }

    override fun onDestroy() {
        removeRecordView()
        super.onDestroy()
    }
}
