// Stand-in for the host app's ad module: every load answers "no ad".
package com.yy.standin;

import android.view.ViewGroup;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.wallet.base.IAdService;
import com.yy.socialplatformbase.callback.IAdCallback;

public class AdStandIn implements IAdService {
    @Override
    public void loadAd(int adSlot, ViewGroup container, IAdCallback callback) {
        YYTaskExecutor.postToMainThread(() -> callback.onError(-1, "no ad for slot " + adSlot));
    }
}
