/*
 * Holds only a fixed session id and list view type. initial() runs inside the ChatSession
 * constructor, before mServiceManager is assigned, so it must not read that field.
 */
package com.yy.im.model;

import com.yy.appbase.service.IServiceManager;

/**
 * 会话列表中的广告行；带上取 IAdService 用的服务管理器
 */
public class AdChatSession extends ChatSession<Object> {

    private final IServiceManager mServiceManager;

    public AdChatSession(IServiceManager serviceManager) {
        super(15, null);
        mServiceManager = serviceManager;
    }

    @Override
    public void initial() {
        setSessionId("-6");
    }

    @Override
    public int getListViewType() {
        return 4;
    }

    public IServiceManager getmServiceManager() {
        return mServiceManager;
    }
}
