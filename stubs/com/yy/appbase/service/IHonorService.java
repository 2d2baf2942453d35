// Stand-in for the host app's honor service (head frames).
package com.yy.appbase.service;

import com.yy.appbase.kvo.HeadFrameType;

public interface IHonorService {
    /** The observable head-frame type of uid; null when the user wears none. */
    HeadFrameType getHeadFrameType(long uid);

    /** Picture url of a head-frame type; empty when there is none. */
    String getHeadFrameUrlFromCache(int headFrameType);
}
