// Stand-in for the host app's page of the emoticon panel (4 = Tenor GIF page).
package com.yy.hiyo.emotion.base.container.page;

public class PageEntity {
    public final int pageType;

    public PageEntity(int pageType) {
        this.pageType = pageType;
    }
}
