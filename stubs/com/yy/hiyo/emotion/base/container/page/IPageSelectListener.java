// Stand-in for the host app's emoticon-panel page switch listener.
package com.yy.hiyo.emotion.base.container.page;

public interface IPageSelectListener {
    void onSelectPage(PageEntity pageEntity);
}
