// Stand-in for the host app's push-toast animation listener (the toast host implements it).
package com.yy.appbase.notify

import android.view.View

interface OnPushLayoutAnimateListener {
    fun onTouchDown(view: View)

    fun onTouchUp(view: View)

    /** A short drag ended and the toast snapped back. */
    fun onReset(view: View)

    /** The toast left the screen: after its show time, after a click, or swiped away. */
    fun onExit(view: View, isTimeOut: Boolean, orClick: Boolean)

    fun onShowed()
}
