/*
 * Shows one string, txt, in the contact-list footer: setTxt stores it and sets dirty bit 0x1, and
 * executeBindings writes it into tvTxt on the next rebind.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;

/** Binding of R.layout.im_contact_footer: the contact-list footer text. */
public class ImContactFooterBindingImpl extends ViewDataBinding {
    public final TextView tvTxt;
    private String mTxt;
    private long mDirtyFlags;

    public ImContactFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTxt = root.findViewById(R.id.tv_txt);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 sits above the single variable bit and marks the whole binding as stale.
        mDirtyFlags = 0x2L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.txt != variableId) {
            return false;
        }
        setTxt((String) variable);
        return true;
    }

    public void setTxt(String txt) {
        mTxt = txt;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the constructor passes 0), so nothing calls this and it reports
        // no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        String txt = mTxt;
        mDirtyFlags = 0;
        // A null txt, as before setTxt is called, shows as empty text in the TextView.
        tvTxt.setText(txt);
    }
}
