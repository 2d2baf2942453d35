package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of the partner's profile card. */
class UserProfileVM : IMViewModel()
