// Stand-in for the IM server's send request proto (ikxd.msg).
package ikxd.msg;

public final class SendMsgReq {
    public final MsgItem msg;

    public SendMsgReq(MsgItem msg) {
        this.msg = msg;
    }
}
