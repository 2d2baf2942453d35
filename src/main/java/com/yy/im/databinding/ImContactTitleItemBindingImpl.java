/*
 * Binds a section title and an optional divider line. Each setter stores its value and sets its
 * own dirty bit (0x1 title, 0x2 divider), and invalidateAll sets 0x4. executeBindings applies both
 * values together whichever bit was set.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;

/** Binding of R.layout.im_contact_title_item: a contact-list section title. */
public class ImContactTitleItemBindingImpl extends ViewDataBinding {
    public final TextView tvTitle;
    public final View vDivider;
    private String mTitle;
    private boolean mShowDivider;
    private long mDirtyFlags;

    public ImContactTitleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        vDivider = root.findViewById(R.id.v_divider);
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
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.showDivider == variableId) {
            // The Boolean is unboxed, so a null value throws a NullPointerException.
            setShowDivider((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setTitle(String title) {
        mTitle = title;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        String title = mTitle;
        boolean showDivider = mShowDivider;
        mDirtyFlags = 0;
        tvTitle.setText(title);
        // GONE rather than INVISIBLE, so a hidden divider takes no space; the field starts false,
        // so the divider stays hidden until setShowDivider(true).
        vDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
