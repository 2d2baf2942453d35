// Stand-in for the host app's voice-message scenes.
package com.yy.hiyo.voice.base.offlinevoice;

public enum VoiceScene {
    IM
}
