// Stand-in for the host app's voice clip data.
package com.yy.hiyo.voice.base.offlinevoice;

public class VoiceChatInfo {
    private final long mDuration;
    private boolean mMyself;

    public VoiceChatInfo(String url, long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setMyself(boolean myself) {
        mMyself = myself;
    }
}
