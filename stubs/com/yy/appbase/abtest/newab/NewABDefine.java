// Stand-in for the host app's A/B experiments; the group of each comes from host data "ab" (key = experiment name).
package com.yy.appbase.abtest.newab;

import com.google.gson.JsonElement;
import com.yy.standin.HostData;

public class NewABDefine {
    public static final NewABDefine BBS_IM_REC = new NewABDefine("BBS_IM_REC");

    private final String mKey;

    private NewABDefine(String key) {
        mKey = key;
    }

    /** "A" when the host assigned no group. */
    public String getGroup() {
        JsonElement group = HostData.obj("ab").get(mKey);
        return group == null ? "A" : group.getAsString();
    }

    public boolean matchB() {
        return "B".equals(getGroup());
    }
}
