package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of whether the chat page may open other pages. */
class CanGoOtherPageVM : IMViewModel()
