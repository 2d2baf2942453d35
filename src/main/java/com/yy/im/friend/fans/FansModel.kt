package com.yy.im.friend.fans

import com.yy.hiyo.relation.base.IRelationService
import com.yy.im.friend.RelationPageModel

/** My fans, newest first. */
class FansModel : RelationPageModel(IRelationService::requestFansList)
