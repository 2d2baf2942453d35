// Stand-in for the host app's in-app push toast content (field names match the host-data JSON of a push).
package com.yy.appbase.notify;

public class NotifyPushToastInfo {
    private String pushTittle;
    /** 3 and 4: animated action button; 4 also a rounded picture. */
    private int pushType;
    private String pushContent;
    private String buttonText;
    private boolean whetherCountdown;
    /** Show time in ms. */
    private int duration;
    /** 2: pushContent is a gift summary, extraString2 the gift picture, propsCount the count. */
    private int textShowType;
    private String extraString2;
    private int propsCount;
    private String imgUrl;
    private boolean whetherBlur;
    private int imgResId;
    private int sex;

    public String getPushTittle() { return pushTittle; }
    public int getPushType() { return pushType; }
    public String getPushContent() { return pushContent; }
    public String getButtonText() { return buttonText; }
    public boolean getWhetherCountdown() { return whetherCountdown; }
    public int getDuration() { return duration; }
    public int getTextShowType() { return textShowType; }
    public String getExtraString2() { return extraString2; }
    public int getPropsCount() { return propsCount; }
    public String getImgUrl() { return imgUrl; }
    public boolean getWhetherBlur() { return whetherBlur; }
    public int getImgResId() { return imgResId; }
    public int getSex() { return sex; }
}
