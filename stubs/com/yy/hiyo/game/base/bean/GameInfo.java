// Stand-in for the host app's game data: modes, version need, where it is offered.
package com.yy.hiyo.game.base.bean;

import java.util.ArrayList;
import java.util.List;

public class GameInfo extends BasicGameInfo {
    private List<String> modes = new ArrayList<>();
    private int minAppVersion;
    private boolean voiceRoom;
    private boolean installed;
    private boolean downloadable = true;
    private transient int mImGameInviteSource;

    public List<String> getModes() {
        return modes;
    }

    /** Version code of the app the game needs; 0 = any. */
    public int getMinAppVersion() {
        return minAppVersion;
    }

    public boolean isInVoiceRoom() {
        return voiceRoom;
    }

    /** The game package is on the device (host data; a finished download also sets it). */
    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public boolean isDownloadable() {
        return downloadable;
    }

    public void setImGameInviteSource(int source) {
        mImGameInviteSource = source;
    }
}
