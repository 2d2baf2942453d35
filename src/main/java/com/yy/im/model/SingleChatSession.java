/*
 * A one-to-one session that fills itself from its last message. Once bound, it forwards every
 * user-info application to an ISingleChatDataChange listener. It also carries two strategy ints
 * that it only stores and returns for other code.
 */
package com.yy.im.model;

import com.yy.appbase.data.ImMessageDBBean;

/**
 * 一对一聊天会话
 */
public class SingleChatSession extends ChatSession<ImMessageDBBean> {

    private int mStrategyType;
    private int mNewGuideStrategyType;
    private ISingleChatDataChange mDataChange;

    public SingleChatSession(ImMessageDBBean msg) {
        super(0, msg);
    }

    @Override
    public void initial() {
        fillFromMessage(getLastMessage());
    }

    /** 对方 uid：我发出时为 toUserId，否则为发送者 */
    public long getTargetUid() {
        // Returns the base class's uid unchanged, so the rule stated above rests on how the base
        // class fills it.
        return getUid();
    }

    public void bindData(ISingleChatDataChange dataChange) {
        mDataChange = dataChange;
    }

    @Override
    protected void applyUserInfo() {
        // The base update runs first, so the listener sees the new user info when it is notified.
        super.applyUserInfo();
        // Nothing is notified before bindData is called, or after bindData(null).
        if (mDataChange != null) {
            mDataChange.onSingleChatDataChange(this);
        }
    }

    public int getStrategyType() {
        return mStrategyType;
    }

    public void setStrategyType(int strategyType) {
        mStrategyType = strategyType;
    }

    public int getNewGuideStrategyType() {
        return mNewGuideStrategyType;
    }

    public void setNewGuideStrategyType(int newGuideStrategyType) {
        mNewGuideStrategyType = newGuideStrategyType;
    }
}
