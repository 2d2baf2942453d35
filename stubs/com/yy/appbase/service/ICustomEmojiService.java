// Stand-in for the host app's custom ("favourite") emoji service.
package com.yy.appbase.service;

import java.util.List;

public interface ICustomEmojiService {
    void fetchAllEmoji(boolean fromCache, IFeatchEmojiListCallback callback);

    /** Adds emojis; entry i of the three lists describes one emoji. */
    void createCustomEmojis(List<Integer> sources, List<String> urls, List<Integer> sizes, ICreateEmojiCallback callback);
}
