// Stand-in for the IM server's send ack proto (ikxd.msg): the server's message id and time.
package ikxd.msg;

public final class SendMsgRes {
    public final String msgId;
    public final long ts;

    public SendMsgRes(String msgId, long ts) {
        this.msgId = msgId;
        this.ts = ts;
    }
}
