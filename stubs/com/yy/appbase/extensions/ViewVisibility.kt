// Stand-in for the host app's Kotlin extensions (argument forms of the visibility helpers).
package com.yy.appbase.extensions

import android.view.View

fun setVisible(view: View?) {
    view?.visibility = View.VISIBLE
}

fun setGone(view: View?) {
    view?.visibility = View.GONE
}
