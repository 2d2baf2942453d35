// Stand-in for the host app's emoticon helpers.
package com.yy.hiyo.emotion.base;

import net.ihago.im.srv.emoji.FavorItem;

import java.util.ArrayList;
import java.util.List;

public class EmoticonHelper {
    /** 1 small (up to 120 px), 2 medium (up to 240 px), 3 large. */
    public static int getEmojiSize(int width, int height) {
        int side = Math.max(width, height);
        return side <= 120 ? 1 : side <= 240 ? 2 : 3;
    }

    /** The items the favourites page can show (those with a url). */
    public static List<FavorItem> getEmojiList(List<FavorItem> list) {
        if (list == null) {
            return null;
        }
        List<FavorItem> result = new ArrayList<>();
        for (FavorItem item : list) {
            if (item.url != null && !item.url.isEmpty()) {
                result.add(item);
            }
        }
        return result;
    }
}
