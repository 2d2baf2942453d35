package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of follow state between me and the chat partner. */
class FriendShipVM : IMViewModel()
