/*
 * Implemented by whatever a SingleChatSession is bound to, and called each time that session
 * applies user info.
 */
package com.yy.im.model;

/**
 * 单聊会话告诉会话存储自己的显示数据变了（例如对方资料加载完）
 */
public interface ISingleChatDataChange {
    void onSingleChatDataChange(SingleChatSession session);
}
