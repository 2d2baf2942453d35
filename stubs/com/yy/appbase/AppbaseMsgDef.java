// Stand-in for the host app's MsgDispatcher message ids shared by all modules.
package com.yy.appbase;

public class AppbaseMsgDef {
    public static final int OPEN_HOME_SEARCH_WINDOW = 5401;

    public static class BBSMsgDef {
        public static final int OPEN_POST_DETAIL = 5411;
        public static final int OPEN_POST_DETAIL_NOTICE = 5412;
    }

    public static class ChannelMsgDef {
        public static final int OPEN_CHANNEL_CREATE = 5421;
    }

    public static class CustomEmojiDef {
        public static final int OPEN_CUSTOM_EMOJI_EDIT_PAGE = 5431;
    }
}
