// Stand-in for the host app's stored official account message.
package com.yy.appbase.data.oas;

public class OfficialAccountsMsgDb {
    private final String msgId;

    public OfficialAccountsMsgDb(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgId() { return msgId; }
}
