/*
 * Gives the create-channel entrance row its tap: all binding comes from EntranceRowBindingImpl,
 * and this class only supplies bindRow, which hands the row and its IContact to
 * ViewBindingUtils.goToCreateChannel.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.model.IContact;
import com.yy.im.viewmodel.ViewBindingUtils;

/** Binding of R.layout.im_create_channel_entrance: the row of the create-channel entrance opens its page. */
public class ImCreateChannelEntranceBindingImpl extends EntranceRowBindingImpl {
    public ImCreateChannelEntranceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    void bindRow(YYRelativeLayout row, IContact data) {
        ViewBindingUtils.goToCreateChannel(row, data);
    }
}
