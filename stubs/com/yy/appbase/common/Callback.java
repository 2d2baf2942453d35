// Stand-in for the host app's one-result callback.
package com.yy.appbase.common;

public interface Callback<T> {
    void onResponse(T data);
}
