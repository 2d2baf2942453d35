// Stand-in for the host app's observable head-frame choice of a user.
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

public class HeadFrameType extends KvoSource {
    public long headFrameType;

    public void setHeadFrameType(long type) {
        headFrameType = type;
        setValue("headFrameType", type);
    }
}
