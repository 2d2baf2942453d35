// Stand-in for the host app's mix-module message ids (MsgDispatcher ids 3100+).
package com.yy.hiyo.mixmodule.base;

public class MixBaseMsgDef {
    public static final int JUMP_GP_RATE_PAGE = 3101;
    public static final int JUMP_H5_FEEDBACK = 3102;
    public static final int STAT_GP_RATE_MSG_SHOW = 3103;
}
