// Stand-in for the host app's Kvo event: what a bound method receives.
package com.yy.base.event.kvo;

public class KvoEventIntent {
    private final Object mSource;

    public KvoEventIntent(Object source) {
        mSource = source;
    }

    public Object source() {
        return mSource;
    }
}
