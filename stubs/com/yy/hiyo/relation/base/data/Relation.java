// Stand-in for the host app's relation kinds (FRIEND = we follow each other).
package com.yy.hiyo.relation.base.data;

public enum Relation {
    NONE, FOLLOW, FRIEND
}
