// Stand-in for the host app's MVP view-model base.
package com.yy.hiyo.mvp.base;

public abstract class BaseViewModel<C extends IMvpContext> {
    private C mMvpContext;

    public void onInit(C mvpContext) {
        mMvpContext = mvpContext;
    }

    public void onDestroy() {
    }

    public C getMvpContext() {
        return mMvpContext;
    }
}
