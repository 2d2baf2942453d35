package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of team-up cards of the chat. */
class ImTeamUpVM : IMViewModel()
