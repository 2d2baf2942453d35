package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of the in-chat guides. */
class ImGuideVM : IMViewModel()
