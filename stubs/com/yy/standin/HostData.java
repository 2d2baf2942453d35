// Stand-in for the outside world's data: the host-data JSON (my account, users, messages, ...) that the stand-ins serve.
package com.yy.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class HostData {
    public static final Gson GSON = new Gson();
    private static JsonObject sRoot = new JsonObject();

    private HostData() {
    }

    public static void load(Path file) throws IOException {
        load(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    public static void load(String json) {
        sRoot = JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonObject root() {
        return sRoot;
    }

    /** The named object section, or an empty object when the host data has none. */
    public static JsonObject obj(String name) {
        JsonElement e = sRoot.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The named array section, or an empty array when the host data has none. */
    public static JsonArray array(String name) {
        JsonElement e = sRoot.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static <T> T get(String name, Type type) {
        JsonElement e = sRoot.get(name);
        return e == null || e.isJsonNull() ? null : GSON.fromJson(e, type);
    }
}
