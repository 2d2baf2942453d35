// Stand-in for the host app's dynamic resources of the channel module.
package com.yy.hiyo.channel.base;

import com.yy.hiyo.dyres.inner.DResource;

public class DR {
    public static final DResource follow_avatar_in_video_wave = new DResource("follow_avatar_in_video_wave.svga");
    public static final DResource follow_avatar_in_channel_wave = new DResource("follow_avatar_in_channel_wave.svga");
}
