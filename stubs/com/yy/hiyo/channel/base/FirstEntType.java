// Stand-in for the host app's first-level channel-entry sources.
package com.yy.hiyo.channel.base;

public enum FirstEntType {
    IM, PLAY_WITH_FRIENDS
}
