/*
 * Lists the integer ids of IM notifications on NotificationCenter, with the extObj type each
 * carries where one is documented.
 */
package com.yy.im.msg;

/**
 * IM 模块的 NotificationCenter 通知 id（与 NotificationDef / NotificationIdDef / GameNotificationDef 不重叠）
 */
public class ImNotificationDef {
    /**
     * Every id is BASE plus an offset, so IM_RECEIVE_SINGLE_MESSAGE is 7001 and
     * IM_RECEIVE_ACCOUNT_MESSAGE is 7019. A new id takes the next unused offset so that no two ids
     * collide.
     */
    private static final int BASE = 7000;
    /** extObj: ImMessageDBBean 或 List<ImMessageDBBean> */
    public static final int IM_RECEIVE_SINGLE_MESSAGE = BASE + 1;
    /** extObj: String sessionId */
    public static final int IM_IGNORE_SINGLE_SESSION_UNREAD = BASE + 2;
    /** extObj: Long 对方 uid */
    public static final int IM_ENTER_CHAT_PAGE = BASE + 3;
    public static final int IM_EXIT_CHAT_PAGE = BASE + 4;
    /** extObj: Long uid */
    public static final int IM_LIKE_PROFILE = BASE + 5;
    /** extObj: ImMessageDBBean（msgType 62 = 撤回） */
    public static final int IM_UPDATE_MSG = BASE + 6;
    /** extObj: SearchFriend */
    public static final int IM_ADD_FRIENDS = BASE + 7;
    public static final int CHAT_REMOVE_AD_SESSION = BASE + 8;
    public static final int IM_CHAT_SESSION_PAGE_SHOW_LOADING = BASE + 9;
    public static final int IM_CHAT_SESSION_PAGE_HIDE_LOADING = BASE + 10;
    public static final int IM_ENTER_STRANGER_SESSION = BASE + 11;
    public static final int IM_EXIT_STRANGER_SESSION = BASE + 12;
    public static final int IM_ENTER_GAME_PUBLIC_SESSION = BASE + 13;
    public static final int IM_EXIT_GAME_PUBLIC_SESSION = BASE + 14;
    public static final int IM_ENTER_OFFICIAL_ACCOUNT_SESSION = BASE + 15;
    public static final int IM_EXIT_OFFICIAL_ACCOUNT_SESSION = BASE + 16;
    /**
     * ImModuleImpl.publish sends this with no extObj, and only when the total unread count differs
     * from the last one it sent.
     */
    public static final int IM_UNREAD_COUNTS_CHANGE = BASE + 17;
    /** extObj: kotlin.Pair<Long 对方 uid, String 内容>，聊天页发出一条消息 */
    public static final int IM_SEND_MSG_EVENT = BASE + 18;
    /** extObj: List<ImMessageDBBean>，游戏公众号与官方号发来的消息 */
    public static final int IM_RECEIVE_ACCOUNT_MESSAGE = BASE + 19;
}
