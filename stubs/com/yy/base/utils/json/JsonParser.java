// Stand-in for the host app's JSON helper (Gson).
package com.yy.base.utils.json;

import com.yy.standin.HostData;

public class JsonParser {
    /** JSON text to an object; null for null/empty text, JsonSyntaxException for bad text. */
    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return HostData.GSON.fromJson(json, cls);
    }
}
