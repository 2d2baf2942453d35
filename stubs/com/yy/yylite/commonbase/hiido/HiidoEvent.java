// Stand-in for the host app's statistics event: an event id and its key/value fields.
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;
import java.util.Map;

public class HiidoEvent {
    private String mEventId;
    private final Map<String, String> mFields = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        mFields.put(key, value);
        return this;
    }

    public String get(String key) {
        return mFields.get(key);
    }

    @Override
    public String toString() {
        return mEventId + mFields;
    }
}
