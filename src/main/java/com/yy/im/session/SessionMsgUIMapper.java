/*
 * Builds the map from a session row's list view type to its row layout, chosen by the from value;
 * getType returns that value unchanged.
 */
package com.yy.im.session;

import com.yy.appbase.kvomodule.module.ISessionMsgUIMapper;
import com.yy.im.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话列表的行布局：ChatSession.getListViewType() -> 布局 id。
 * from（即 getType()）：0 嵌在其它滚动布局里，1 聊天会话页，2 陌生人窗口。
 */
public class SessionMsgUIMapper implements ISessionMsgUIMapper {

    private final int mFrom;

    public SessionMsgUIMapper(int from) {
        mFrom = from;
    }

    @Override
    public Map<Integer, Integer> getLayoutIds() {
        Map<Integer, Integer> ids = new HashMap<>();
        // The stranger window maps only type 0, so every stranger row gets the stranger layout.
        if (mFrom == 2) {
            ids.put(0, R.layout.im_session_item_stranger);
            return ids;
        }
        ids.put(0, R.layout.im_session_item);
        ids.put(1, R.layout.im_session_new_strange);
        // Type 3 uses a different entrance layout on the chat session page (from 1) than in the
        // embedded list; type 2 has no entry in either map.
        ids.put(3, mFrom == 1 ? R.layout.im_channel_entrace_session_item_new : R.layout.im_channel_entrace_session_item);
        ids.put(4, R.layout.im_session_ad_item);
        ids.put(5, R.layout.im_session_wemeet_item);
        return ids;
    }

    @Override
    public int getType() {
        return mFrom;
    }
}
