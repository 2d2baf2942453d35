// Stand-in for the host app's channel-notice summary.
package com.yy.hiyo.im.base;

public class ChannelNoticeMessage {
    private String sessionId;
    private String content;
    private int extCounts;
    private long ts;

    public String getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }

    public int getExtCounts() {
        return extCounts;
    }

    /** Seconds. */
    public long getTs() {
        return ts;
    }
}
