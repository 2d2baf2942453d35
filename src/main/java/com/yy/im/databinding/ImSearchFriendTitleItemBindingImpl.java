/*
 * Binds a SearchFriend to a search-result row with avatar, name, follow and add controls. setData
 * stores it and sets dirty bit 0x1, and executeBindings fills the whole row from it on the next
 * rebind. Nothing is observed, so later changes inside the SearchFriend show only after setData is
 * called again.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.relation.base.follow.view.FollowView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.SearchFriend;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_search_friend_title_item: a search result with follow and add buttons. */
public class ImSearchFriendTitleItemBindingImpl extends ViewDataBinding {
    public final CircleImageView ivAvatar;
    public final YYTextView tvName;
    public final FollowView followView;
    public final View vAdd;
    private SearchFriend mData;
    private long mDirtyFlags;

    public ImSearchFriendTitleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        followView = root.findViewById(R.id.follow_view);
        vAdd = root.findViewById(R.id.v_add);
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
        setData((SearchFriend) variable);
        return true;
    }

    public void setData(SearchFriend data) {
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
        SearchFriend data = mData;
        mDirtyFlags = 0;
        // With no data nothing is bound and the views keep their last content.
        if (data == null) {
            return;
        }
        // Unlike the suggested-friend row, the avatar loader here gets the URL, sex and view state
        // as separate values rather than the whole item.
        loadSearchFriendImg(ivAvatar, data.getAvatarUrl(), data.getSex(), data.getViewState());
        tvName.setText(data.getNick());
        // In this row the name, not the avatar, opens the user page.
        goToUserPage(tvName, data);
        bindFollow(followView, data);
        // The add view uses the two-argument onClick, which takes no from string.
        onClick(vAdd, data);
    }
}
