package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of the chat page's title bar. */
class ImTopBarVM : IMViewModel()
