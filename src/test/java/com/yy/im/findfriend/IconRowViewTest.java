package com.yy.im.findfriend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.HostTestBase;
import com.yy.im.example.IconRowExample;
import com.yy.im.findfriend.v1.bean.IconData;
import com.yy.im.findfriend.v1.ui.IconRowView;
import com.yy.standin.HostData;
import com.yy.standin.NavigationStandIn;

import org.junit.Test;

import java.util.List;

public class IconRowViewTest extends HostTestBase {

    private ViewGroup show(int type) {
        // The tests use type 0 for the five-per-row layout and type 1 for the type that drops
        // partial rows.
        HostData.obj("icons").addProperty("type", type);
        ViewGroup row = (ViewGroup) IconRowExample.show(activity);
        idle();
        return row;
    }

    @Test
    public void realTypeLaysOutFivePerRowAndTapOpensIcon() {
        ViewGroup row = show(0);
        View first = row.getChildAt(0);
        View sixth = row.getChildAt(5);
        int rowGap = ResolutionUtils.dip2Px(23);
        // With at least six icons, the height is two icon heights plus one 23dp gap.
        assertEquals(2 * first.getHeight() + rowGap, row.getHeight());
        // The sixth icon wraps under the first: same left edge, top one height plus the gap down.
        assertEquals(List.of(first.getLeft(), first.getHeight() + rowGap), List.of(sixth.getLeft(), sixth.getTop()));
        assertEquals(ResolutionUtils.dip2Px(15), first.getLeft());
        // The fifth icon's right edge mirrors the 15dp left margin, within 3 px for rounding.
        assertEquals(row.getWidth() - first.getLeft(), row.getChildAt(4).getRight(), 3);
        row.getChildAt(2).performClick();
        NavigationStandIn nav = (NavigationStandIn) ServiceManagerProxy.getService(IYYUriService.class);
        assertEquals("app://friend/zalo", nav.getOpened().get(nav.getOpened().size() - 1));
    }

    @Test
    public void summaryTypeKeepsOnlyFullRows() {
        ViewGroup row = show(1);
        // Height of one icon, so the partial second row is dropped.
        assertEquals(row.getChildAt(0).getHeight(), row.getHeight());
    }

    @Test
    public void secondAdapterReplacesTheIcons() {
        IconRowView row = (IconRowView) show(0);
        // First three host icons, parsed through a TypeToken because the target is a generic list.
        List<IconData> three = HostData.GSON.<List<IconData>>fromJson(HostData.obj("icons").get("items"),
                new TypeToken<List<IconData>>() { }.getType()).subList(0, 3);
        row.setAdapter(new IconRowView.IconViewAdapter() {
            @Override
            public List<IconData> getAllItems() {
                return three;
            }

            @Override
            public void onItemClick(IconData data) {
            }

            @Override
            public boolean showMoreEntrance() {
                return false;
            }
        });
        idle();
        assertEquals(3, row.getChildCount());
    }
}
