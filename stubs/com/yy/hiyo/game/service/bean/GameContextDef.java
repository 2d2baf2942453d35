// Stand-in for the host app's game start definitions.
package com.yy.hiyo.game.service.bean;

public class GameContextDef {
    public enum JoinFrom {
        FROM_DEEP_LINK
    }
}
