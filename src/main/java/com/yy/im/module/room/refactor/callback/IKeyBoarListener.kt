/*
 * Callback for soft-keyboard changes of the chat window, giving visibility and keyboard height.
 */
package com.yy.im.module.room.refactor.callback

/**
 * Told of every soft-keyboard show/hide of the chat window.
 */
interface IKeyBoarListener {
    fun onShow(isShowing: Boolean, keyboardHeight: Int)
}
