// Stand-in for the host app's message service of one channel.
package com.yy.hiyo.channel.base.service;

public interface IMsgService {
    interface IDoNotDisturbCallback {
        void onResult(String channelId, long uid, boolean opened);
    }

    void isOpenDoNotDisturb(long uid, IDoNotDisturbCallback callback);
}
