/*
 * Inflates the contacts binding bar, sets its tip text and routes its main and close actions to
 * the view model's bindContacts and closeBindContacts. Each newly built bar resets the view
 * model's mClickCloseBindFb to false.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.interfaces.IComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;

/**
 * 有会话但未绑定通讯录时的绑定提示条：绑定或关闭
 */
public class BindFaceBookHeaderComponent implements IComponent {

    private final View mRoot;

    public BindFaceBookHeaderComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.im_bind_fb_header,
                parent, false);
        binding.setVariable(BR.tips, ResourceUtils.getString(R.string.im_bind_contacts_tips));
        binding.setVariable(BR.func, (OnClickListener) v -> viewModel.bindContacts());
        binding.setVariable(BR.backListener, (OnClickListener) v -> viewModel.closeBindContacts());
        // Built once here; every getRoot call returns this same view.
        mRoot = binding.getRoot();
        // 提示条出现了：关闭前通知权限提示不显示
        viewModel.mClickCloseBindFb.set(false);
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
