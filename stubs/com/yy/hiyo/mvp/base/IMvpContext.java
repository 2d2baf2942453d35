// Stand-in for the host app's MVP page context interface.
package com.yy.hiyo.mvp.base;

import android.content.Context;

public interface IMvpContext {
    <T extends BaseViewModel<?>> T getViewModel(Class<T> clazz);

    Context getContext();
}
