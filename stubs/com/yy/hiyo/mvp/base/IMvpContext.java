// Stand-in for the host app's MVP page context interface.
package com.yy.hiyo.mvp.base;

public interface IMvpContext {
    <T extends BaseViewModel<?>> T getViewModel(Class<T> clazz);
}
