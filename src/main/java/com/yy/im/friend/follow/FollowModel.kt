package com.yy.im.friend.follow

import com.yy.hiyo.relation.base.IRelationService
import com.yy.im.friend.RelationPageModel

/** The users I follow, then the rooms I follow (entries with only channelInfo). */
class FollowModel : RelationPageModel(IRelationService::requestFollowList)
