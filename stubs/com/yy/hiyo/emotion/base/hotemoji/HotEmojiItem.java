// Stand-in for the host app's hot emoji picture.
package com.yy.hiyo.emotion.base.hotemoji;

public class HotEmojiItem {
    public int source;
    public String url;
    public int width;
    public int height;
}
