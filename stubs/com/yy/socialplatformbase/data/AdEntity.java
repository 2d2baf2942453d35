// Stand-in for the host app's loaded ad.
package com.yy.socialplatformbase.data;

public class AdEntity {
    public final int adSlot;

    public AdEntity(int adSlot) {
        this.adSlot = adSlot;
    }
}
