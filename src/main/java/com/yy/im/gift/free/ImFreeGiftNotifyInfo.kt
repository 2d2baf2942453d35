package com.yy.im.gift.free

/**
 * A "free gifts available" notice for the input bar.
 */
class ImFreeGiftNotifyInfo(val count: Int)
