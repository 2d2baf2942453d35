// Stand-in for the host app's channel-entry parameters.
package com.yy.hiyo.channel.base;

import java.util.HashMap;
import java.util.Map;

public class EnterParam {
    public final String channelId;
    public int entry;
    public EntryInfo entryInfo;
    public boolean isBackToList = true;
    public String pwdToken;
    public String inviteId;
    public final Map<String, Object> extra = new HashMap<>();

    private EnterParam(String channelId) {
        this.channelId = channelId;
    }

    public static Builder of(String channelId) {
        return new Builder(new EnterParam(channelId));
    }

    public Object getExtra(String key, Object defaultValue) {
        Object value = extra.get(key);
        return value == null ? defaultValue : value;
    }

    public static class Builder {
        private final EnterParam mParam;

        Builder(EnterParam param) {
            mParam = param;
        }

        public Builder entry(int entry) {
            mParam.entry = entry;
            return this;
        }

        public Builder entryInfo(EntryInfo info) {
            mParam.entryInfo = info;
            return this;
        }

        public Builder isBackToList(boolean backToList) {
            mParam.isBackToList = backToList;
            return this;
        }

        public Builder pwdToken(String pwdToken) {
            mParam.pwdToken = pwdToken;
            return this;
        }

        public Builder inviteId(String inviteId) {
            mParam.inviteId = inviteId;
            return this;
        }

        public EnterParam build() {
            return mParam;
        }
    }
}
