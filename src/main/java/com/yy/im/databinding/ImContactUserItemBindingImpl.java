/*
 * Binds one UserInfoViewItem to a contact row. setData stores the item and sets dirty bit 0x1.
 * Nothing is observed, so a change inside the item shows only after setData is called again.
 * executeBindings fills each child view and wires the taps through the static ViewBindingUtils
 * helpers: the whole row goes to the chat and the avatar goes to the user page.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.appbase.user.official.HagoOfficialLabel;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.framework.core.ui.svga.YYSvgaImageView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.UserInfoViewItem;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/**
 * Binding of R.layout.im_contact_user_item: a contact (online state, age and city, official label, follow); a tap
 * opens the chat.
 */
public class ImContactUserItemBindingImpl extends ViewDataBinding {
    private final YYRelativeLayout mboundView0;
    public final CircleImageView ivAvatar;
    public final YYImageView ivOnlineState;
    public final YYSvgaImageView svgaOnline;
    public final YYTextView tvName;
    public final YYTextView tvInfo;
    public final HagoOfficialLabel hagoOfficial;
    public final FollowView followView;
    private UserInfoViewItem mData;
    private long mDirtyFlags;

    public ImContactUserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The layout's root must be a YYRelativeLayout or this cast throws; it becomes the tap
        // target for the whole row.
        mboundView0 = (YYRelativeLayout) root;
        ivAvatar = root.findViewById(R.id.iv_avatar);
        ivOnlineState = root.findViewById(R.id.iv_online_state);
        svgaOnline = root.findViewById(R.id.svga_online);
        tvName = root.findViewById(R.id.tv_name);
        tvInfo = root.findViewById(R.id.tv_info);
        hagoOfficial = root.findViewById(R.id.hago_official);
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
        // The string "imContactUser" goes to goToIm with the uid; ImFriendItemBindingImpl passes
        // "imRecentMatch" instead, so the two rows reach goToIm with different values.
        goToIm(mboundView0, data.getUid(), "imContactUser");
        loadContactImg(ivAvatar, data);
        goToUserPage(ivAvatar, data);
        // The online icon reads only the item's UserOnlineDBBean, while the svga beside it
        // receives the whole item.
        loadUserOnlineImg(ivOnlineState, data.getUserOnlineDBBean());
        loadOnlineSvga(svgaOnline, data);
        tvName.setText(data.getNick());
        bindText(tvInfo, data);
        // The official label is looked up from the uid alone.
        loadHagoOfficial(hagoOfficial, data.getUid());
        bindFollow(followView, data);
    }
}
