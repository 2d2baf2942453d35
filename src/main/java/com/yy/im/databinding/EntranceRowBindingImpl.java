/*
 * Shared data-binding base for entrance rows made of a single view. It holds one IContact variable
 * and observes no fields. On every rebind it passes the root row and the current data to the
 * subclass's bindRow. mDirtyFlags tracks pending work: 0x2 after construction or invalidateAll,
 * 0x1 after setData, and 0 once executeBindings has run.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.BR;
import com.yy.im.model.IContact;

/** The entrance rows (add friends, contact quiz, create channel): a tap on the row opens its page. */
abstract class EntranceRowBindingImpl extends ViewDataBinding {
    private final YYRelativeLayout mboundView0;
    private IContact mData;
    private long mDirtyFlags;

    EntranceRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The last argument is the count of observed local fields. It is 0 here, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0);
        mboundView0 = (YYRelativeLayout) root;
        // The layout's tag is cleared from the root before the binding is stored on it with
        // setRootTag.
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
            // Any variable other than BR.data is reported as not handled and is ignored.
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
        // bindRow runs on every rebind, including the first one after construction, when data may
        // still be null.
        bindRow(mboundView0, data);
    }

    /** Routes a tap on the row to its page. */
    abstract void bindRow(YYRelativeLayout row, IContact data);
}
