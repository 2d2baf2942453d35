/*
 * Drives the prompt headers: a tip text, an action listener and a close listener, each set through
 * setVariable or its own setter. Each setter stores its value, sets its own dirty bit (0x1 tips,
 * 0x2 func, 0x4 backListener) and schedules a pass. executeBindings ignores which bit is set and
 * writes all three at once, so one setter call also reapplies the other two values.
 */
package com.yy.im.databinding;

import android.view.View;

import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;

/**
 * The prompt headers (add friends, bind contacts): tips, an action (func) and a close button
 * (backListener).
 */
class PromptHeaderBindingImpl extends ViewDataBinding {
    public final TextView tvTips;
    public final TextView tvAction;
    public final TextView ivClose;
    private String mTips;
    private View.OnClickListener mFunc;
    private View.OnClickListener mBackListener;
    private long mDirtyFlags;

    PromptHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTips = root.findViewById(R.id.tv_tips);
        tvAction = root.findViewById(R.id.tv_action);
        ivClose = root.findViewById(R.id.iv_close);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is above all three variable bits; it only marks the first pass as pending.
        mDirtyFlags = 0x8L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables this header does not declare return false, so the caller knows they were not
        // taken.
        if (BR.tips == variableId) {
            setTips((String) variable);
        } else if (BR.func == variableId) {
            setFunc((View.OnClickListener) variable);
        } else if (BR.backListener == variableId) {
            setBackListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setTips(String tips) {
        mTips = tips;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    public void setFunc(View.OnClickListener func) {
        mFunc = func;
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    public void setBackListener(View.OnClickListener backListener) {
        mBackListener = backListener;
        mDirtyFlags |= 0x4L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String tips = mTips;
        View.OnClickListener func = mFunc;
        View.OnClickListener backListener = mBackListener;
        mDirtyFlags = 0;
        tvTips.setText(tips);
        // A null listener, the value before func is set, removes any earlier listener on the
        // action view.
        tvAction.setOnClickListener(func);
        ivClose.setOnClickListener(backListener);
    }
}
