// Stand-in for the host framework's global message ids (MsgDispatcher "what").
package com.yy.framework.core;

public class BaseMsgDef {
    public static final int OPEN_WINDOW_BBS_NOTICE_LIST = 1101;
}
