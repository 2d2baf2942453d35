// Stand-in for the host app's GIF search result in several sizes.
package com.yy.hiyo.emotion.base.gif.bean;

public class GifSet {
    public Gif nanoGif;
    public Gif tinyGif;
    public int type;
}
