// Stand-in for the host app's database service (DBServiceStandIn keeps the tables in memory).
package com.yy.appbase.service;

import com.yy.appbase.data.MyBox;

public interface IDBService {
    /** The table of that row class for the logged-in user. */
    <T> MyBox<T> boxForCurUser(Class<T> clazz);
}
