// Stand-in for the host app's stored official account with its latest messages.
package com.yy.appbase.data.oas;

import java.util.List;

public class OfficialAccountsDb {
    private String said;
    private List<OfficialAccountsMsgDb> msgs;

    /** The official account id. */
    public String getSaid() { return said; }
    public List<OfficialAccountsMsgDb> getMsgs() { return msgs; }
}
