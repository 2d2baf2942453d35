// Stand-in for the host app's custom-emoji list callback.
package com.yy.appbase.service;

import net.ihago.im.srv.emoji.FavorItem;

import java.util.List;

public interface IFeatchEmojiListCallback {
    void onCompileAllFinished();

    void onLoadFinished(List<FavorItem> list, int from);
}
