// Stand-in for the host app's "open chat" request: peer uid and where the chat was opened from.
package com.yy.appbase.im;

public class ImPageSourceData {
    private final long uid;
    /** 4 = session list, 0 = contact / IM buttons. */
    private final int source;

    public ImPageSourceData(long uid, int source) {
        this.uid = uid;
        this.source = source;
    }

    public long getUid() { return uid; }
    public int getSource() { return source; }
}
