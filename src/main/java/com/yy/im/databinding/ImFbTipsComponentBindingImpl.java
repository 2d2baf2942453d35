/*
 * Fills the empty-list tips block from three variables: func chooses the style, and tips1Text and
 * tips2Text are the two lines. Each setter stores its value and sets its own dirty bit (0x1, 0x2,
 * 0x4), and invalidateAll sets 0x8. executeBindings applies all three together whichever bit was
 * set. ivIcon is looked up here but never bound.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;

/** Binding of R.layout.im_fb_tips_component: the empty-list tips and, by func style, the action button. */
public class ImFbTipsComponentBindingImpl extends ViewDataBinding {
    public final ImageView ivIcon;
    public final TextView tvTips1;
    public final TextView tvTips2;
    public final TextView tvFunc;
    private int mFunc;
    private String mTips1Text;
    private String mTips2Text;
    private long mDirtyFlags;

    public ImFbTipsComponentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ivIcon = root.findViewById(R.id.iv_icon);
        tvTips1 = root.findViewById(R.id.tv_tips1);
        tvTips2 = root.findViewById(R.id.tv_tips2);
        tvFunc = root.findViewById(R.id.tv_func);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x8L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.func == variableId) {
            // The Integer is unboxed, so a null value throws a NullPointerException.
            setFunc((Integer) variable);
        } else if (BR.tips1Text == variableId) {
            setTips1Text((String) variable);
        } else if (BR.tips2Text == variableId) {
            setTips2Text((String) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setFunc(int func) {
        mFunc = func;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    public void setTips1Text(String tips1Text) {
        mTips1Text = tips1Text;
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    public void setTips2Text(String tips2Text) {
        mTips2Text = tips2Text;
        mDirtyFlags |= 0x4L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        int func = mFunc;
        String tips1Text = mTips1Text;
        String tips2Text = mTips2Text;
        // func is 0 until setFunc is called, so the button shows; only exactly 2 hides it, and
        // values such as 1 or 3 keep it VISIBLE.
        mDirtyFlags = 0;
        // Null tip texts, as before their setters are called, show as empty lines.
        tvTips1.setText(tips1Text);
        tvTips2.setText(tips2Text);
        // Style 2 (no sessions) only informs; the other styles offer the action.
        tvFunc.setVisibility(func == 2 ? View.GONE : View.VISIBLE);
    }
}
