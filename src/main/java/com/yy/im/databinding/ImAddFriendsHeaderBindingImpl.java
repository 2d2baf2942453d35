/*
 * Adds nothing to PromptHeaderBindingImpl; the constructor only passes the binding component and
 * root through.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binding of R.layout.im_add_friends_header: the add-friends prompt. */
public class ImAddFriendsHeaderBindingImpl extends PromptHeaderBindingImpl {
    public ImAddFriendsHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
