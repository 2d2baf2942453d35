// Stand-in for the host app's room data of a fans/follow list entry.
package com.yy.hiyo.relation.base.fans;

public class FansChannelInfo {
    public String id;
    public String name;
}
