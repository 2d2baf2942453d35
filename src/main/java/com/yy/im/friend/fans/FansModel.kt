package com.yy.im.friend.fans

import com.yy.hiyo.relation.base.IRelationService
import com.yy.im.friend.RelationPageModel

/** My fans, newest first; those who came since the last saved refresh are new. */
class FansModel : RelationPageModel("key_fans_list_seen_time", IRelationService::requestFansList)
