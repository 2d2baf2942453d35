// Stand-in for the host app's game message payload (invite / pk) carried by IM messages and pushes.
package com.yy.appbase.im;

public class GameMessageModel {
    private String gameId;
    private String gameName;
    private String pkId;

    public String getGameId() { return gameId; }
    public void setGameId(String gameId) { this.gameId = gameId; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getPkId() { return pkId; }
}
