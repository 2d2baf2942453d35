/*
 * Binds a SearchFriend to a suggested-friend row together with from, a string naming the list the
 * row sits in. The two setters set bits 0x1 and 0x2, and invalidateAll sets 0x4. executeBindings
 * reads both values before binding, so the add button is always wired with the current pair.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.SearchFriend;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_item_suggest_friend: a suggested friend with its add button; from names the list it is in. */
public class ImItemSuggestFriendBindingImpl extends ViewDataBinding {
    public final CircleImageView ivAvatar;
    public final YYTextView tvName;
    public final YYRelativeLayout rlAdd;
    private SearchFriend mData;
    private String mFrom;
    private long mDirtyFlags;

    public ImItemSuggestFriendBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        rlAdd = root.findViewById(R.id.rl_add);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x4L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((SearchFriend) variable);
        } else if (BR.from == variableId) {
            setFrom((String) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setData(SearchFriend data) {
        mData = data;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    public void setFrom(String from) {
        mFrom = from;
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        SearchFriend data = mData;
        String from = mFrom;
        mDirtyFlags = 0;
        // Without data nothing is bound even if from is set; a from set on its own takes effect
        // once data arrives.
        if (data == null) {
            return;
        }
        loadSearchFriendImg(ivAvatar, data);
        // The avatar image and its tap to the user page both come from the same SearchFriend.
        goToUserPage(ivAvatar, data);
        tvName.setText(data.getNick());
        // from is null if setFrom was never called, and it is handed to onClick as it is.
        onClick(rlAdd, data, from);
    }
}
