/*
 * Puts the session adapter on the pull-to-refresh list. setAdapter stores the adapter in the
 * parent's field, notifies observers of the adapter property and schedules a pass. executeBindings
 * then hands the list and the adapter to ViewBindingUtils.setAdapter.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.ui.adapter.ChatSessionAdapter;
import com.yy.im.viewmodel.ViewBindingUtils;

/** Binding of R.layout.im_session_list: installs the session adapter on the list. */
public class ImSessionListBindingImpl extends ImSessionListBinding {
    private long mDirtyFlags;

    public ImSessionListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The list is looked up before the parent constructor runs and handed to it, which fills
        // lvSession.
        super(bindingComponent, root, 0, root.findViewById(R.id.lv_session));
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
        if (BR.adapter != variableId) {
            return false;
        }
        setAdapter((ChatSessionAdapter) variable);
        return true;
    }

    @Override
    public void setAdapter(@Nullable ChatSessionAdapter adapter) {
        mAdapter = adapter;
        mDirtyFlags |= 0x1L;
        notifyPropertyChanged(BR.adapter);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirtyFlags = 0;
        // Every pass sets the adapter again, whichever bit was dirty, including a null adapter
        // before setAdapter is called.
        ViewBindingUtils.setAdapter(lvSession, mAdapter);
    }
}
