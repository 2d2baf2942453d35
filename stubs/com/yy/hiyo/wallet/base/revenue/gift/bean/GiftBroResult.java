// Stand-in for the host app's gift broadcast: the gift and how many were sent.
package com.yy.hiyo.wallet.base.revenue.gift.bean;

public class GiftBroResult {
    public static class GiftInfo {
        private String mStaticIcon;

        public String getStaticIcon() {
            return mStaticIcon;
        }
    }

    public static class GiftBroInfo {
        private int mPropsCount;

        public int getPropsCount() {
            return mPropsCount;
        }
    }

    private GiftInfo mGiftInfo;
    private GiftBroInfo mGiftBroInfo;

    public GiftInfo getGiftInfo() {
        return mGiftInfo;
    }

    public GiftBroInfo getGiftBroInfo() {
        return mGiftBroInfo;
    }
}
