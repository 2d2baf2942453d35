/*
 * Immutable row data: every field is set once in the constructor and is only read back through
 * getters. Changing what a row shows therefore means building a new instance.
 */
package com.yy.im.model;

/**
 * 搜索 / 推荐好友的一行；viewState 4 为“加好友”入口
 */
public class SearchFriend {
    private final long uid;
    private final String nick;
    private final String avatarUrl;
    private final int sex;
    private final int viewState;
    private final int fromTag;
    private final int fromType;

    /**
     * Stores the arguments as given, with no checks, so nick and avatarUrl may be null.
     */
    public SearchFriend(long uid, String nick, String avatarUrl, int sex, int viewState, int fromTag, int fromType) {
        this.uid = uid;
        this.nick = nick;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.viewState = viewState;
        this.fromTag = fromTag;
        this.fromType = fromType;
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

    public int getViewState() {
        return viewState;
    }

    public int getFromTag() {
        return fromTag;
    }

    public int getFromType() {
        return fromType;
    }
}
