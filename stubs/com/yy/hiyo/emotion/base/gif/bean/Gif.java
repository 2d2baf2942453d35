// Stand-in for the host app's one size of a GIF.
package com.yy.hiyo.emotion.base.gif.bean;

public class Gif {
    public String url;
    public int width;
    public int height;
}
