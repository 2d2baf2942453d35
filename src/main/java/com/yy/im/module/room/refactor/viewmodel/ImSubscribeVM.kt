package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of subscriptions of the chat. */
class ImSubscribeVM : IMViewModel()
