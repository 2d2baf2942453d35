package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of the partner being in a room. */
class InChatRoomVM : IMViewModel()
