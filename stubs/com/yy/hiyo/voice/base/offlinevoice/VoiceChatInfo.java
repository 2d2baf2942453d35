// Stand-in for the host app's voice clip data.
package com.yy.hiyo.voice.base.offlinevoice;

public class VoiceChatInfo {
    private final String mUrl;
    private final long mDuration;
    private boolean mMyself;

    public VoiceChatInfo(String url, long duration) {
        mUrl = url;
        mDuration = duration;
    }

    public String getUrl() {
        return mUrl;
    }

    public long getDuration() {
        return mDuration;
    }

    public boolean isMyself() {
        return mMyself;
    }

    public void setMyself(boolean myself) {
        mMyself = myself;
    }
}
