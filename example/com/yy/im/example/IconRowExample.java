/*
 * Shows IconRowView for the host "icons" object over the home window. The adapter hands the view
 * the parsed icon list and the grid type, sends a tapped icon's id to IYYUriService, and turns off
 * the "more" entrance.
 */
package com.yy.im.example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.im.findfriend.v1.bean.IconData;
import com.yy.im.findfriend.v1.ui.IconRowView;
import com.yy.standin.HostData;

import java.util.List;

/** The host's icon grid over the home window: host "icons" {type (0 real, 1 summary), items}; a tap opens the icon's id. */
public class IconRowExample {

    public static View show(HostActivity activity) {
        JsonObject icons = HostData.obj("icons");
        // A TypeToken keeps the element type IconData, which a raw List class would lose, so Gson
        // builds IconData objects rather than maps.
        List<IconData> items = HostData.GSON.fromJson(icons.get("items"), new TypeToken<List<IconData>>() { }.getType());
        // The type is read once here, and the adapter returns this same value on every getType
        // call.
        int type = icons.get("type").getAsInt();
        IconRowView row = new IconRowView(activity);
        row.setAdapter(new IconRowView.IconViewAdapter() {
            @Override
            public List<IconData> getAllItems() {
                return items;
            }

            @Override
            public void onItemClick(IconData data) {
                // The icon's id is passed unchanged as a URI string.
                ServiceManagerProxy.getService(IYYUriService.class).handleUriString(data.getId());
            }

            @Override
            public boolean showMoreEntrance() {
                // This host has no page with more icons.
                return false;
            }

            @Override
            public int getType() {
                return type;
            }
        });
        // The row spans the full width and is only as tall as its content.
        activity.homeWindow.getBaseLayer().addView(row,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
