/*
 * Shows a tip string in the suggested-friends tip view. setTips stores the text and schedules a
 * pass, and executeBindings writes it to tvTips. Nothing is observed, so a new text needs another
 * setTips call.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;

/** Binding of R.layout.im_sf_tips_component: the suggested-friends tip. */
public class ImSfTipsComponentBindingImpl extends ViewDataBinding {
    public final TextView tvTips;
    private String mTips;
    private long mDirtyFlags;

    public ImSfTipsComponentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTips = root.findViewById(R.id.tv_tips);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 is not the tips bit. It makes the first pass run before any text is set, which
        // writes a null text.
        mDirtyFlags = 0x2L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.tips != variableId) {
            return false;
        }
        setTips((String) variable);
        return true;
    }

    public void setTips(String tips) {
        mTips = tips;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String tips = mTips;
        mDirtyFlags = 0;
        // A null tip leaves the view empty.
        tvTips.setText(tips);
    }
}
