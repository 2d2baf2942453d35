/*
 * Holds suggested friends from ContactUtils. onWindowShow replaces the whole list each time the
 * window shows, and nothing is published before the first show.
 */
package com.yy.im.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.base.SuggestFriendData;

import java.util.List;

/**
 * 推荐好友（来自通讯录），每次显示刷新
 */
public class SuggestedFriendViewModel extends BizViewModel {

    private final MutableLiveData<List<SuggestFriendData>> mSuggestedFriendDatas = new MutableLiveData<>();

    public LiveData<List<SuggestFriendData>> getSuggestedFriendDatas() {
        return mSuggestedFriendDatas;
    }

    @Override
    public void onWindowShow() {
        mSuggestedFriendDatas.setValue(ContactUtils.getSuggestFriends());
    }
}
