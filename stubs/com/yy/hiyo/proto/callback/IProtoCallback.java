// Stand-in for the host app's RPC callback.
package com.yy.hiyo.proto.callback;

import androidx.annotation.NonNull;

public interface IProtoCallback<T> {
    void onResponse(@NonNull T message, long code, String msg);

    default boolean retryWhenTimeout(boolean canRetry) {
        return false;
    }

    default boolean retryWhenError(boolean canRetry, String reason, int code) {
        return false;
    }
}
