// Stand-in for the host framework's notification message (an id and an optional payload).
package com.yy.framework.core;

public class Notification {
    public int id;
    public Object extObj;

    private Notification(int id, Object extObj) {
        this.id = id;
        this.extObj = extObj;
    }

    public static Notification obtain(int id) {
        return new Notification(id, null);
    }

    public static Notification obtain(int id, Object extObj) {
        return new Notification(id, extObj);
    }
}
