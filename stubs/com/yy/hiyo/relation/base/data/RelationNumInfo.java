// Stand-in for the host app's observable fans/follow counts.
package com.yy.hiyo.relation.base.data;

import com.yy.base.event.kvo.KvoSource;

public class RelationNumInfo extends KvoSource {
    public long fansNum;
    public long followNum;

    public void update(long fans, long follow) {
        if (fans != fansNum) {
            fansNum = fans;
            setValue("fansNum", fans);
        }
        if (follow != followNum) {
            followNum = follow;
            setValue("followNum", follow);
        }
    }
}
