package com.yy.im.findfriend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.HostTestBase;
import com.yy.im.example.IconRowExample;
import com.yy.standin.HostData;
import com.yy.standin.NavigationStandIn;

import org.junit.Test;

import java.util.List;

public class IconRowViewTest extends HostTestBase {

    private ViewGroup show(int type) {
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
        assertEquals(2 * first.getHeight() + rowGap, row.getHeight());
        assertEquals(List.of(first.getLeft(), first.getHeight() + rowGap), List.of(sixth.getLeft(), sixth.getTop()));
        assertEquals(ResolutionUtils.dip2Px(15), first.getLeft());
        assertEquals(row.getWidth() - first.getLeft(), row.getChildAt(4).getRight(), 3);
        row.getChildAt(2).performClick();
        NavigationStandIn nav = (NavigationStandIn) ServiceManagerProxy.getService(IYYUriService.class);
        assertEquals("app://friend/zalo", nav.getOpened().get(nav.getOpened().size() - 1));
    }

    @Test
    public void summaryTypeKeepsOnlyFullRows() {
        ViewGroup row = show(1);
        assertEquals(row.getChildAt(0).getHeight(), row.getHeight());
    }
}
