package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of official-account chats. */
class ImOfficialVM : IMViewModel()
