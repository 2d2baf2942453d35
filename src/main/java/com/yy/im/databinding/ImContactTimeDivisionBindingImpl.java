/*
 * Shows a time-division header: setTimeStamp stores the timestamp and sets dirty bit 0x1, and
 * executeBindings formats it into tvTime through ViewBindingUtils.setTimeStr on the next rebind.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.R;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_contact_time_division: how long ago the rows below happened. */
public class ImContactTimeDivisionBindingImpl extends ViewDataBinding {
    public final YYTextView tvTime;
    private long mTimeStamp;
    private long mDirtyFlags;

    public ImContactTimeDivisionBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTime = root.findViewById(R.id.tv_time);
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
        if (BR.timeStamp != variableId) {
            return false;
        }
        // The value must be a non-null Long; null throws a NullPointerException on unboxing and
        // any other type fails the cast.
        setTimeStamp((Long) variable);
        return true;
    }

    public void setTimeStamp(long timeStamp) {
        mTimeStamp = timeStamp;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long timeStamp = mTimeStamp;
        mDirtyFlags = 0;
        // Before setTimeStamp is called the field is still 0, so the first pass scheduled by the
        // constructor formats 0.
        setTimeStr(tvTime, timeStamp, false);
    }
}
