/*
 * Holds the official-accounts record passed in and hands it back unchanged; it has no other state
 * or behaviour.
 */
package com.yy.im.session.bean;

import com.yy.appbase.data.oas.OfficialAccountsDb;

/**
 * 官方号会话的数据（推送 toast 的 ext "data"）
 */
public class ImOasSessionBean {
    private final OfficialAccountsDb mOasDb;

    public ImOasSessionBean(OfficialAccountsDb oasDb) {
        mOasDb = oasDb;
    }

    public OfficialAccountsDb getOasDb() {
        return mOasDb;
    }
}
