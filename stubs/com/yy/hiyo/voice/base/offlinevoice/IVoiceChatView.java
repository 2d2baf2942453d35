// Stand-in for the host app's voice bubble view interface.
package com.yy.hiyo.voice.base.offlinevoice;

public interface IVoiceChatView {
    void bindVoiceInfo(VoiceChatInfo info);
}
