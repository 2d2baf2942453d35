// Stand-in for the host app's answer whether a user is in my blacklist.
package com.yy.hiyo.relation.base.blacklist;

public class BlacklistResult {
    private final boolean mInBlacklist;

    public BlacklistResult(boolean inBlacklist) {
        mInBlacklist = inBlacklist;
    }

    public boolean getInBlacklist() {
        return mInBlacklist;
    }
}
