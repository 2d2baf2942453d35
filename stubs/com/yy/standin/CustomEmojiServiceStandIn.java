// Stand-in for the host app's custom-emoji server: my favourites from host data "customEmojis", new ones kept in memory.
package com.yy.standin;

import android.graphics.BitmapFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yy.appbase.service.ICreateEmojiCallback;
import com.yy.appbase.service.ICustomEmojiService;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import net.ihago.im.srv.emoji.FavorItem;

import java.util.ArrayList;
import java.util.List;

public class CustomEmojiServiceStandIn implements ICustomEmojiService {
    /** onLoadFinished "from": the cached list or a server answer. */
    private static final int FROM_CACHE = 1;
    private static final int FROM_SERVER = 2;
    private List<FavorItem> mItems;

    private synchronized List<FavorItem> items() {
        if (mItems == null) {
            mItems = new ArrayList<>();
            for (JsonElement e : HostData.array("customEmojis")) {
                JsonObject o = e.getAsJsonObject();
                mItems.add(new FavorItem(o.get("source").getAsInt(), o.get("url").getAsString(),
                        o.get("width").getAsInt(), o.get("height").getAsInt()));
            }
        }
        return mItems;
    }

    @Override
    public void fetchAllEmoji(boolean fromCache, IFeatchEmojiListCallback callback) {
        List<FavorItem> list;
        synchronized (this) {
            list = new ArrayList<>(items());
        }
        YYTaskExecutor.postToMainThread(() -> {
            callback.onLoadFinished(list, fromCache ? FROM_CACHE : FROM_SERVER);
            callback.onCompileAllFinished();
        });
    }

    /** New emojis go first, with the pixel size of the uploaded picture (sizes holds only the client's size codes). */
    @Override
    public void createCustomEmojis(List<Integer> sources, List<String> urls, List<Integer> sizes,
                                   ICreateEmojiCallback callback) {
        List<FavorItem> created = new ArrayList<>();
        for (int i = 0; i < urls.size(); i++) {
            BitmapFactory.Options picture = new BitmapFactory.Options();
            picture.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(urls.get(i).replaceFirst("^file://", ""), picture);
            created.add(new FavorItem(sources.get(i), urls.get(i), picture.outWidth, picture.outHeight));
        }
        synchronized (this) {
            items().addAll(0, created);
        }
        YYTaskExecutor.postToMainThread(() -> callback.onSuccess(created));
    }
}
