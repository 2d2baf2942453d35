// Stand-in for the host app's relation with one user.
package com.yy.hiyo.relation.base.data;

public class RelationInfo {
    private final long mUid;
    private final Relation mRelation;

    public RelationInfo(long uid, Relation relation) {
        mUid = uid;
        mRelation = relation;
    }

    public long getUid() {
        return mUid;
    }

    public Relation getRelation() {
        return mRelation;
    }

    public boolean isFollow() {
        return mRelation != Relation.NONE;
    }
}
