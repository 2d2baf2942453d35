// Stand-in for the IM server's pull response proto (ikxd.msg): new messages and the seq to pull from next.
package ikxd.msg;

import java.util.List;

public final class PullMsgRes {
    public final List<MsgItem> msgs;
    public final long seq;

    public PullMsgRes(List<MsgItem> msgs, long seq) {
        this.msgs = msgs;
        this.seq = seq;
    }
}
