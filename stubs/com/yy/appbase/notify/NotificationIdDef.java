// Stand-in for the host app's NotificationCenter ids shared by all modules.
package com.yy.appbase.notify;

public class NotificationIdDef {
    /** extObj: the channel id that was entered. */
    public static final int CHANNEL_ENTERED = 5301;
    public static final int BBS_NOTICE_READ_ALL_MSG = 5302;
    public static final int BBS_SQUARE_NOTICE_CLEAR = 5303;
}
