// Stand-in for the host emoticon panel's "favourites changed" callback.
package com.yy.appbase.service;

import java.util.List;

public interface IEmojiListCallback {
    void showEmojiNew(List<?> list);
}
