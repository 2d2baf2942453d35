// Stand-in for the host app's database: one in-memory MyBox per row class and user.
package com.yy.standin;

import com.google.gson.JsonArray;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.service.IDBService;

import java.util.HashMap;
import java.util.Map;

public class DBServiceStandIn implements IDBService {
    private final Map<Long, Map<Class<?>, MyBox<?>>> mBoxes = new HashMap<>();

    /** Null while nobody is logged in. */
    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> MyBox<T> boxForCurUser(Class<T> clazz) {
        long uid = AccountUtil.getUid();
        if (uid <= 0) {
            return null;
        }
        return (MyBox<T>) mBoxes.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(clazz, DBServiceStandIn::load);
    }

    /** A new table starts with the rows saved before this run: host data "db" {row class simple name: [rows]}. */
    private static <T> MyBox<T> load(Class<T> clazz) {
        MyBox<T> box = new MyBox<>();
        JsonArray rows = HostData.obj("db").getAsJsonArray(clazz.getSimpleName());
        if (rows != null) {
            rows.forEach(row -> box.put(HostData.GSON.fromJson(row, clazz)));
        }
        return box;
    }
}
