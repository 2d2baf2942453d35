// Stand-in for the host app's offline-voice service.
package com.yy.hiyo.voice.base.offlinevoice;

import android.content.Context;
import android.view.View;

public interface IVoiceChatService {
    boolean isVoiceValid(VoiceScene scene);

    /** A voice bubble view; it implements IVoiceChatView. */
    View createVoiceChatView(Context context, boolean isMyself);
}
