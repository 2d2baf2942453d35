// Stand-in for the host app's IM message ids (MsgDispatcher ids 3000+).
package com.yy.hiyo.im;

public class ImBaseMsgDef {
    public static final int OPEN_CHAT_STRANGER_PAGE = 3001;
    public static final int GET_CHAT_SESSION_PAGE_CONTROLLER = 3002;
    public static final int OPEN_FRIEND_LIST_PAGE = 3003;
    public static final int GET_PUSH_FLOAT_ALERT_TEST = 3004;
    public static final int OPEN_NEW_ADD_FRIENDS_PAGE = 3005;
    public static final int OPEN_IM_CHAT_PAGE = 3006;
}
