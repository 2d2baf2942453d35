/*
 * Pairs the class used for a session's stored message rows with the ChatSession subclass built for
 * it; both are fixed at construction and only read back through the getters.
 */
package com.yy.im.session.bean;

import com.yy.im.model.ChatSession;

/**
 * 一类会话的类型配置：消息行的类与会话的类（type 为 presenter 类别：0 单聊、3 公众号）
 */
public class SessionClzConfig {
    private final Class<?> mDbBeanClass;
    private final Class<? extends ChatSession> mSessionClass;

    public SessionClzConfig(int type, Class<?> dbBeanClass, Class<? extends ChatSession> sessionClass) {
        mDbBeanClass = dbBeanClass;
        mSessionClass = sessionClass;
    }

    public Class<?> getDbBeanClass() {
        return mDbBeanClass;
    }

    public Class<? extends ChatSession> getSessionClass() {
        return mSessionClass;
    }
}
