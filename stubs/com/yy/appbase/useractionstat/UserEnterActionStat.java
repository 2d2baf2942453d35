// Stand-in for the host app's entry statistics.
package com.yy.appbase.useractionstat;

import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

public class UserEnterActionStat {
    /** A tap on a floating window (e.g. a push toast); label tells which. */
    public static void onFloawWindowClick(String label) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("user_enter").put("function_id", "floatwindow_click")
                .put("label", label));
    }
}
