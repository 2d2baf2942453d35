/*
 * Inflates the add-friends header and wires its two actions: the main action sends the message
 * that opens the add-friends page and reports a click, and the back action asks the view model to
 * close the header. The root is built once and getRoot always returns that same view.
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
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.interfaces.IComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * 已绑定通讯录时的加好友头部：打开加好友页或关闭
 */
public class AddFriendsHeaderComponent implements IComponent {

    private final View mRoot;

    public AddFriendsHeaderComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.im_add_friends_header,
                parent, false);
        binding.setVariable(BR.tips, ResourceUtils.getString(R.string.im_add_friends_tips));
        // setVariable takes an Object, so the cast gives the lambda its listener type.
        binding.setVariable(BR.func, (OnClickListener) v -> {
            MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024335").put("function_id", "add_friend_click"));
        });
        binding.setVariable(BR.backListener, (OnClickListener) v -> viewModel.closeAddFriends());
        mRoot = binding.getRoot();
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
