// Stand-in for the host framework's notification bus: synchronous fan-out to the listeners of an id.
package com.yy.framework.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenter {
    private static final NotificationCenter GLOBAL = new NotificationCenter();
    private final SparseArray<List<INotify>> mObservers = new SparseArray<>();

    public static NotificationCenter getGlobalInstance() {
        return GLOBAL;
    }

    public synchronized void register(int id, INotify observer) {
        List<INotify> list = mObservers.get(id);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(id, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    public synchronized void unregister(int id, INotify observer) {
        List<INotify> list = mObservers.get(id);
        if (list != null) {
            list.remove(observer);
        }
    }

    /** Drops every listener, as a new process starts with none. */
    public synchronized void clear() {
        mObservers.clear();
    }

    public void notify(Notification notification) {
        List<INotify> list;
        synchronized (this) {
            List<INotify> registered = mObservers.get(notification.id);
            if (registered == null) {
                return;
            }
            list = new ArrayList<>(registered);
        }
        for (INotify observer : list) {
            observer.notify(notification);
        }
    }
}
