// Stand-in for the host app's new-fans count.
package com.yy.hiyo.relation.base.friend;

public class NewFansData {
    public final int fans;

    public NewFansData(int fans) {
        this.fans = fans;
    }
}
