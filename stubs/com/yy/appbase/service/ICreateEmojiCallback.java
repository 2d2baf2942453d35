// Stand-in for the host app's custom-emoji creation callback.
package com.yy.appbase.service;

import net.ihago.im.srv.emoji.FavorItem;

import java.util.List;

public interface ICreateEmojiCallback {
    void onError(int errorCode, String errorMsg);

    void onSuccess(List<FavorItem> createItem);
}
