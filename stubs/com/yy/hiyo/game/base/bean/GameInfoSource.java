// Stand-in for the host app's game list sources.
package com.yy.hiyo.game.base.bean;

public enum GameInfoSource {
    IN_VOICE_ROOM
}
