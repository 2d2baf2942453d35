package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.BR;
import com.yy.im.model.IContact;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_add_friends_entrance: the row of the add-friends entrance opens its page. */
public class ImAddFriendsEntranceBindingImpl extends ViewDataBinding {
    private final YYRelativeLayout mboundView0;
    private IContact mData;
    private long mDirtyFlags;

    public ImAddFriendsEntranceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        mboundView0 = (YYRelativeLayout) root;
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
        setData((IContact) variable);
        return true;
    }

    public void setData(IContact data) {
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
        IContact data = mData;
        mDirtyFlags = 0;
        goToAddNewFriends(mboundView0, data);
    }
}
