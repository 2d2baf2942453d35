package com.yy.im.module.room.refactor.viewmodel

import com.yy.im.chatim.IMViewModel

/** View model of profile-update notices. */
class UserProfileUpdateVM : IMViewModel()
