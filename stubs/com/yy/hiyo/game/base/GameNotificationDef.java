// Stand-in for the host app's game notification ids (NotificationCenter ids 6000+).
package com.yy.hiyo.game.base;

public class GameNotificationDef {
    /** extObj: Long uid of the inviter whose invite I accepted. */
    public static final int GAME_ACCEPT_INVITE = 6001;
    /** extObj: Long uid of the player liked on the game result page. */
    public static final int GAME_RESULT_LIKE = 6002;
}
