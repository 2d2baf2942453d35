// Stand-in for the host app's ad service.
package com.yy.hiyo.wallet.base;

import android.view.ViewGroup;

import com.yy.socialplatformbase.callback.IAdCallback;

public interface IAdService {
    void loadAd(int adSlot, ViewGroup container, IAdCallback callback);
}
