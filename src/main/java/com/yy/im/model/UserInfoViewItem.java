/*
 * A contact row whose profile fields are fixed at construction. The online state is its one
 * mutable part and is attached later through setUserOnlineDBBean. Until that setter runs,
 * getUserOnlineDBBean returns null.
 */
package com.yy.im.model;

import com.yy.appbase.data.UserOnlineDBBean;

/**
 * 联系人 / 好友的一行；uid 10 为官方账号
 */
public class UserInfoViewItem {
    private final long uid;
    private final String nick;
    private final String avatarUrl;
    private final int sex;
    private final String birthday;
    private final String city;
    private final String bbsLogo;
    /**
     * Not set by the constructor. It stays null until setUserOnlineDBBean is called, and a later
     * call may replace it or clear it with null.
     */
    private UserOnlineDBBean userOnlineDBBean;

    public UserInfoViewItem(long uid, String nick, String avatarUrl, int sex, String birthday, String city, String bbsLogo) {
        this.uid = uid;
        this.nick = nick;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.birthday = birthday;
        this.city = city;
        this.bbsLogo = bbsLogo;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public String getBbsLogo() {
        return bbsLogo;
    }

    public UserOnlineDBBean getUserOnlineDBBean() {
        return userOnlineDBBean;
    }

    public void setUserOnlineDBBean(UserOnlineDBBean userOnlineDBBean) {
        this.userOnlineDBBean = userOnlineDBBean;
    }
}
