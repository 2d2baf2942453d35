// Stand-in for the host app's Kotlin extensions (receiver forms).
package com.yy.appbase.extensions

import android.os.SystemClock
import android.view.View

fun View.setVisible() {
    visibility = View.VISIBLE
}

fun View.setGone() {
    visibility = View.GONE
}

/** Click listener that ignores taps coming less than duration ms after the last accepted one. */
fun View.clickWithDuration(duration: Long = 1000L, block: (View) -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= duration) {
            last = now
            block(it)
        }
    }
}

/** Url asking the image server for a width x height thumbnail; "" for null. */
fun String?.toThumb(width: Int, height: Int = width): String {
    if (this.isNullOrEmpty()) return ""
    return this + (if ('?' in this) "&" else "?") + "thumb=${width}x$height"
}

/** This string, or null when it is null or empty. */
val String?.stringIsNotEmpty: String?
    get() = if (this.isNullOrEmpty()) null else this
