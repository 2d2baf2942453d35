// Stand-in for the host app's voice and camera modules (host data).
package com.yy.standin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.yy.appbase.service.callback.OnCameraCallbak;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.camera.base.ICameraService;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService;
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatView;
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo;
import com.yy.hiyo.voice.base.offlinevoice.VoiceScene;

public class MediaStandIn implements IVoiceChatService, ICameraService {
    /** A voice bubble: play mark and length (nothing is played). */
    static class VoiceChatView extends TextView implements IVoiceChatView {
        VoiceChatView(Context context) {
            super(context);
        }

        @Override
        public void bindVoiceInfo(VoiceChatInfo info) {
            setText("\u25B6 " + info.getDuration() + "\"");
        }
    }

    @Override
    public boolean isVoiceValid(VoiceScene scene) {
        for (JsonElement e : HostData.array("voiceScenes")) {
            if (e.getAsString().equals(scene.name())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View createVoiceChatView(Context context, boolean isMyself) {
        return new VoiceChatView(context);
    }

    /** The gallery "picks" the first picture of host data "gallery"; with none the pick is cancelled. */
    @Override
    public void chooseFromGallery(String from, int type, int maxCount, OnCameraCallbak callback) {
        if (callback != null && HostData.array("gallery").size() > 0) {
            String path = HostData.array("gallery").get(0).getAsString();
            YYTaskExecutor.postToMainThread(() -> callback.onFinish(path));
        }
    }
}
