// Stand-in for the host app's time helper.
package com.yy.base.utils;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class TimeUtils {
    public static final TimeUnit DAYS = TimeUnit.DAYS;

    /** Whether both times fall on the same local calendar day. */
    public static boolean isSameDay(long t1, long t2) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(t1);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(t2);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
