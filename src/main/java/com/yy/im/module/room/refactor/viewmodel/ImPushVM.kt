package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of pushes shown on the chat page. */
class ImPushVM : IMViewModel()
