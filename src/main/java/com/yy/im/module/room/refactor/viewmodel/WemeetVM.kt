package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of the we-meet match of the chat. */
class WemeetVM : IMViewModel()
