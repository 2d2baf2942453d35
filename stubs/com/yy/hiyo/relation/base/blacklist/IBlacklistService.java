// Stand-in for the host app's blacklist service.
package com.yy.hiyo.relation.base.blacklist;

import java.util.List;

public interface IBlacklistService {
    List<Long> getBlacklist();

    BlacklistResult isInBlacklist(long uid);
}
