// Stand-in for the host app's statistics reporter: keeps the reported events in memory instead of uploading them.
package com.yy.yylite.commonbase.hiido;

import java.util.ArrayList;
import java.util.List;

public class HiidoStatis {
    private static final List<HiidoEvent> REPORTED = new ArrayList<>();

    public static synchronized void reportEvent(HiidoEvent event) {
        REPORTED.add(event);
    }

    public static void reportEventNow(HiidoEvent event) {
        reportEvent(event);
    }

    public static synchronized List<HiidoEvent> getReported() {
        return new ArrayList<>(REPORTED);
    }
}
