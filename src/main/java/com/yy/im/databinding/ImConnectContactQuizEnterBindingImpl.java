/*
 * Gives the contact-quiz entrance row its tap: all binding comes from EntranceRowBindingImpl, and
 * this class only supplies bindRow, which hands the row and its IContact to
 * ViewBindingUtils.goToContactQuiz.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.im.model.IContact;
import com.yy.im.viewmodel.ViewBindingUtils;

/** Binding of R.layout.im_connect_contact_quiz_enter: the row of the contact-quiz entrance opens its page. */
public class ImConnectContactQuizEnterBindingImpl extends EntranceRowBindingImpl {
    public ImConnectContactQuizEnterBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    void bindRow(YYRelativeLayout row, IContact data) {
        ViewBindingUtils.goToContactQuiz(row, data);
    }
}
