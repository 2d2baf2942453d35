/*
 * Binds one UserInfoViewItem to a recent-match row. setData stores the item and sets dirty bit
 * 0x1. Nothing is observed, so a change inside the item shows only after setData is called again.
 * executeBindings fills each view and wires the taps through the static ViewBindingUtils helpers:
 * the whole row goes to the chat, the avatar to the user page, and the BBS logo to a medal toast.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.UserInfoViewItem;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/**
 * Binding of R.layout.im_friend_item: a recent match (in-room state, BBS medal, age and city, follow); a tap opens
 * the chat.
 */
public class ImFriendItemBindingImpl extends ViewDataBinding {
    private final YYRelativeLayout mboundView0;
    public final CircleImageView ivAvatar;
    public final YYImageView ivRoomState;
    public final YYTextView tvName;
    public final RecycleImageView ivBbsLogo;
    public final YYTextView tvInfo;
    public final FollowView followView;
    private UserInfoViewItem mData;
    private long mDirtyFlags;

    public ImFriendItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a YYRelativeLayout or this cast throws; it becomes the tap
        // target for the whole row.
        mboundView0 = (YYRelativeLayout) root;
        ivAvatar = root.findViewById(R.id.iv_avatar);
        ivRoomState = root.findViewById(R.id.iv_room_state);
        tvName = root.findViewById(R.id.tv_name);
        ivBbsLogo = root.findViewById(R.id.iv_bbs_logo);
        tvInfo = root.findViewById(R.id.tv_info);
        followView = root.findViewById(R.id.follow_view);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x2L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data != variableId) {
            return false;
        }
        setData((UserInfoViewItem) variable);
        return true;
    }

    public void setData(UserInfoViewItem data) {
        mData = data;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        UserInfoViewItem data = mData;
        mDirtyFlags = 0;
        // With no item nothing is bound and the views keep their last content.
        if (data == null) {
            return;
        }
        // "imRecentMatch" is passed to goToIm with the uid, where the contact row passes
        // "imContactUser".
        goToIm(mboundView0, data.getUid(), "imRecentMatch");
        loadContactImg(ivAvatar, data);
        goToUserPage(ivAvatar, data);
        // The contact row uses this same UserOnlineDBBean for an online icon; here it feeds the
        // in-room state icon.
        loadUserStateInRoom(ivRoomState, data.getUserOnlineDBBean());
        tvName.setText(data.getNick());
        loadBBSLogo(ivBbsLogo, data);
        // The medal image and its toast handler sit on the same ivBbsLogo and read the same item,
        // so they always match.
        showBBSMedalToast(ivBbsLogo, data);
        bindText(tvInfo, data);
        bindFollow(followView, data);
    }
}
