/*
 * Builds a scrollable find-friend list from the host data and lays it over the home window. Gson
 * reads each "findFriends" JSON entry into Row, and the entry's "row" string turns it into one of
 * three item data classes. MultiTypeAdapter then picks a view holder for each item by its class:
 * the two library binders for following and recommended users, and an inline binder that makes
 * ChannelHolder for everything else. The finished RecyclerView is returned so that HostScenario
 * can lay it out, print its texts and save it.
 */
package com.yy.im.example;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.im.R;
import com.yy.im.findfriend.v2.data.BaseChannelItemData;
import com.yy.im.findfriend.v2.data.BaseNormalUserItemData.FollowingUserItemData;
import com.yy.im.findfriend.v2.data.RecommendFriendItemData;
import com.yy.im.findfriend.v2.ui.viewholder.BaseFindFriendChannelViewHolder;
import com.yy.im.findfriend.v2.ui.viewholder.FollowingUserViewHolder;
import com.yy.im.findfriend.v2.ui.viewholder.RecommendFriendViewHolder;
import com.yy.standin.HostData;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The host's find-friend list over the home window: one row per host "findFriends" entry, by its "row" kind. */
public class FindFriendExample {

    /** A host "findFriends" entry. */
    private static class Row {
        /**
         * Gson fills these by field name; a key missing from the entry leaves null, 0 or false.
         */
        String row, nick, avatar, desc, plugin, cidName, cid;
        long uid;
        boolean online, hagoFriend, contactFriend, facebookFriend, zaloFriend;
    }

    /** A friend-in-channel row whose join button enters the channel. */
    static class ChannelHolder extends BaseFindFriendChannelViewHolder<BaseChannelItemData> {
        ChannelHolder(View itemView) {
            super(itemView);
            // enterChannel is inherited from the base holder. The listener is set once per
            // inflated row, so a recycled row keeps it while being bound to other data.
            itemView.findViewById(R.id.tv_join).setOnClickListener(v -> enterChannel());
        }
    }

    public static View show(HostActivity activity) {
        List<Object> items = new ArrayList<>();
        for (JsonElement e : HostData.array("findFriends")) {
            Row r = HostData.GSON.fromJson(e, Row.class);
            // The literal comes first, so an entry with no "row" key (null) is compared without
            // failing. Such an entry falls through to the channel branch, as does any unknown
            // kind.
            if ("following".equals(r.row)) {
                items.add(new FollowingUserItemData(r.uid, r.avatar, r.nick, r.online, r.desc, r.hagoFriend,
                        r.contactFriend, r.facebookFriend, r.zaloFriend));
            } else if ("recommend".equals(r.row)) {
                items.add(new RecommendFriendItemData(r.uid, r.avatar, r.nick, r.online, r.desc));
            } else {
                items.add(new BaseChannelItemData(r.uid, r.avatar, r.nick, r.plugin, r.cidName, r.cid));
            }
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(FollowingUserItemData.class, FollowingUserViewHolder.Companion.getBinder());
        adapter.register(RecommendFriendItemData.class, RecommendFriendViewHolder.Companion.getBinder());
        // Every item class added above needs a registration here, or MultiTypeAdapter has no
        // binder for it when the row is bound.
        adapter.register(BaseChannelItemData.class, new BaseItemBinder<BaseChannelItemData, ChannelHolder>() {
            @Override
            protected ChannelHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
                // attachToRoot is false because RecyclerView adds the row view to itself.
                return new ChannelHolder(inflater.inflate(R.layout.item_find_friend_following_channel, parent, false));
            }
        });
        adapter.setItems(items);
        RecyclerView list = new RecyclerView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The list goes on top of whatever the base layer already holds, such as the IM tab added
        // in HostActivity.onCreate.
        activity.homeWindow.getBaseLayer().addView(list);
        return list;
    }
}
