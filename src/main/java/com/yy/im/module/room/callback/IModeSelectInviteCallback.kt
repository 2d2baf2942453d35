/*
 * Implemented by whatever opened the mode window, to react once the invite has gone out.
 */
package com.yy.im.module.room.callback

/**
 * Told when the invite was sent after a mode was picked in the mode window.
 */
interface IModeSelectInviteCallback {
    fun sendInviteSucceed()
}
