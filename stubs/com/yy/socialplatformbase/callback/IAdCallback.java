// Stand-in for the host app's ad-load callback.
package com.yy.socialplatformbase.callback;

import com.yy.socialplatformbase.data.AdEntity;

public abstract class IAdCallback {
    public abstract void onAdLoadSuccess(AdEntity adEntity);

    public abstract void onError(int error, String msg);

    /** The user closed the ad; subclasses add their own handling. */
    public void onAdClickClose() {
    }
}
