// Stand-in for the host app's gift broadcast: the gift and how many were sent.
package com.yy.hiyo.wallet.base.revenue.gift.bean;

public class GiftBroResult {
    public static class GiftInfo {
        private final String mStaticIcon;

        public GiftInfo(String staticIcon) {
            mStaticIcon = staticIcon;
        }

        public String getStaticIcon() {
            return mStaticIcon;
        }
    }

    public static class GiftBroInfo {
        private final int mPropsCount;

        public GiftBroInfo(int propsCount) {
            mPropsCount = propsCount;
        }

        public int getPropsCount() {
            return mPropsCount;
        }
    }

    private final GiftInfo mGiftInfo;
    private final GiftBroInfo mGiftBroInfo;

    public GiftBroResult(GiftInfo giftInfo, GiftBroInfo giftBroInfo) {
        mGiftInfo = giftInfo;
        mGiftBroInfo = giftBroInfo;
    }

    public GiftInfo getGiftInfo() {
        return mGiftInfo;
    }

    public GiftBroInfo getGiftBroInfo() {
        return mGiftBroInfo;
    }
}
