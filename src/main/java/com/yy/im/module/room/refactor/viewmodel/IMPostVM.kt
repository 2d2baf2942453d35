package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of posts shown in the chat (not in the party SDK). */
class IMPostVM : IMViewModel()
