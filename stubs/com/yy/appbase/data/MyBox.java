// Stand-in for the host app's per-user database table: rows kept in memory, reads answered on the main looper.
package com.yy.appbase.data;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class MyBox<T> {
    private final List<T> mRows = new ArrayList<>();

    public interface IGetItemsCallBack<T> {
        void onLoaded(List<T> list);
    }

    /** Loads every row; the callback gets a snapshot, posted to the main thread. */
    public void getAll(IGetItemsCallBack<T> callBack) {
        List<T> snapshot = getAllSync();
        YYTaskExecutor.postToMainThread(() -> callBack.onLoaded(snapshot));
    }

    public synchronized List<T> getAllSync() {
        return new ArrayList<>(mRows);
    }

    /** Inserts the row, or keeps it once if this very row is stored already. */
    public synchronized void put(T item) {
        if (!mRows.contains(item)) {
            mRows.add(item);
        }
    }

    public synchronized void deleteItem(T item) {
        mRows.remove(item);
    }
}
