/*
 * Adds nothing to PromptHeaderBindingImpl; the constructor only passes the binding component and
 * root through.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of R.layout.im_bind_fb_header: the bind-contacts prompt. */
public class ImBindFbHeaderBindingImpl extends PromptHeaderBindingImpl {
    public ImBindFbHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
