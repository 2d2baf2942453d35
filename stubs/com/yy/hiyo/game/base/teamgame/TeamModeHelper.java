// Stand-in for the host app's team-mode helper.
package com.yy.hiyo.game.base.teamgame;

import com.yy.hiyo.game.base.bean.GameInfo;

public class TeamModeHelper {
    public static boolean isMultiMode(GameInfo gameInfo) {
        return gameInfo.getModes().size() > 1;
    }
}
