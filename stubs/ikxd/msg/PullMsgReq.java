// Stand-in for the IM server's pull request proto (ikxd.msg): messages after seq.
package ikxd.msg;

public final class PullMsgReq {
    public final long seq;

    public PullMsgReq(int pullType, long seq) {
        this.seq = seq;
    }
}
