// Stand-in for the IM server's send ack proto (ikxd.msg): the server's message id and time, or why it was held back.
package ikxd.msg;

public final class SendMsgRes {
    public final String msgId;
    public final long ts;
    /** Tip text when the message breaks the rules and is not delivered; else null. */
    public final String violatingMsg;

    public SendMsgRes(String msgId, long ts, String violatingMsg) {
        this.msgId = msgId;
        this.ts = ts;
        this.violatingMsg = violatingMsg;
    }
}
