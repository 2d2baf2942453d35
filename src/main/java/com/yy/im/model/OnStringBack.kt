/*
 * Receives the parsed text from addParseTask, which calls it only after the result is already
 * cached.
 */
package com.yy.im.model

/**
 * ExpressionStringHelper 解析完成的回调（主线程）
 */
interface OnStringBack {
    fun onStringBack(sp: CharSequence)
}
