/*
 * Supplies the add-friends behaviour to EntranceRowBindingImpl. Each rebind hands the row and its
 * IContact, possibly null, to ViewBindingUtils.goToAddNewFriends, which then sets up the row's
 * tap.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.model.IContact;
import com.yy.im.viewmodel.ViewBindingUtils;

/** Binding of R.layout.im_add_friends_entrance: the row of the add-friends entrance opens its page. */
public class ImAddFriendsEntranceBindingImpl extends EntranceRowBindingImpl {
    public ImAddFriendsEntranceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    void bindRow(YYRelativeLayout row, IContact data) {
        ViewBindingUtils.goToAddNewFriends(row, data);
    }
}
