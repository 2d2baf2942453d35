// Stand-in for the host app's basic game data (read from host data "games").
package com.yy.hiyo.game.base.bean;

public class BasicGameInfo {
    protected String gid;
    protected String gname;
    protected String iconUrl;
    protected String imIconUrl;

    public String getGid() {
        return gid;
    }

    public String getGname() {
        return gname;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImIconUrl() {
        return imIconUrl;
    }
}
