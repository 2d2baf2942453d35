// Stand-in for the host app's answer to "is this uid an officially certified account".
package com.yy.appbase.service.callback;

public interface IOfficialAccountAuthCallback {
    void onSuccess(boolean officialAccountAuth);

    void onFailed();
}
