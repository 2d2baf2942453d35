// Stand-in for the host app's follow-button click interceptor.
package com.yy.hiyo.relation.base.follow.view;

import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFollowClickInterceptor {
    boolean interceptor(RelationInfo followStatus);
}
