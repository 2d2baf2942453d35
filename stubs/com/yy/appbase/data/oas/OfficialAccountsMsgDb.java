// Stand-in for the host app's stored official account message.
package com.yy.appbase.data.oas;

public class OfficialAccountsMsgDb {
    private String msgId;

    public String getMsgId() { return msgId; }
}
