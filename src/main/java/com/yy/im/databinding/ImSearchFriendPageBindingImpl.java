/*
 * Connects an adapter to the search result list. setAdapter stores it and sets dirty bit 0x1, and
 * on the next rebind executeBindings hands it to lvSearch through ViewBindingUtils.setAdapter. The
 * binding only holds the reference; the rows come from the adapter.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.ListView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.ui.adapter.DataBindingListAdapter;
import com.yy.im.viewmodel.ViewBindingUtils;

/** Binding of R.layout.im_search_friend_page: the list and its adapter. */
public class ImSearchFriendPageBindingImpl extends ViewDataBinding {
    public final ListView lvSearch;
    private DataBindingListAdapter mAdapter;
    private long mDirtyFlags;

    public ImSearchFriendPageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        lvSearch = root.findViewById(R.id.lv_search);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 is the all-dirty bit, so the first pass scheduled by the constructor runs even while
        // the adapter is still null.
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
        setAdapter((DataBindingListAdapter) variable);
        return true;
    }

    public void setAdapter(DataBindingListAdapter adapter) {
        mAdapter = adapter;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        DataBindingListAdapter adapter = mAdapter;
        mDirtyFlags = 0;
        // Dirty bits are not checked, so every rebind hands the current adapter over again, null
        // included before setAdapter.
        ViewBindingUtils.setAdapter(lvSearch, adapter);
    }
}
