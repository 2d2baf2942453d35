/*
 * Empty-list tip view configured through chained setters that each return the component. funcStyle
 * stores the style read later by the button click, sets the button text and passes the style to
 * the layout as the func variable; the other setters change the icon, texts and top margins. The
 * click binds Zalo for style 4 and contacts for any other style, then reports the style as
 * bind_type.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.interfaces.IComponent;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * 会话列表为空时的提示：funcStyle 2 纯提示，3 绑定通讯录，4 绑定 Zalo
 */
public class FbTipsComponent implements IComponent {

    private final ViewDataBinding mBinding;
    private final ImageView mIvIcon;
    private final TextView mTvFunc;
    /**
     * Stays 0 until funcStyle is called, and a click then binds contacts.
     */
    private int mFuncStyle;

    public FbTipsComponent(Context context, ViewGroup parent, ChatSessionViewModel viewModel) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.im_fb_tips_component, parent, false);
        mIvIcon = mBinding.getRoot().findViewById(R.id.iv_icon);
        mTvFunc = mBinding.getRoot().findViewById(R.id.tv_func);
        mTvFunc.setOnClickListener(v -> {
            if (mFuncStyle == 4) {
                viewModel.bindZalo();
            } else {
                viewModel.bindContacts();
            }
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20024335")
                    .put("function_id", "empty_bind_click").put("bind_type", String.valueOf(mFuncStyle)));
        });
    }

    public FbTipsComponent funcStyle(int style) {
        mFuncStyle = style;
        // Only style 4 gets the Zalo text; styles 2 and 3 both show the contacts text.
        mTvFunc.setText(style == 4 ? R.string.im_bind_zalo : R.string.im_bind_contacts);
        mBinding.setVariable(BR.func, style);
        return this;
    }

    public FbTipsComponent icon(int drawableRes) {
        mIvIcon.setImageResource(drawableRes);
        return this;
    }

    public FbTipsComponent iconTopMargin(int px) {
        return topMargin(mIvIcon, px);
    }

    public FbTipsComponent tip1TopMargin(int px) {
        return topMargin(mBinding.getRoot().findViewById(R.id.tv_tips1), px);
    }

    public FbTipsComponent tip2TopMargin(int px) {
        return topMargin(mBinding.getRoot().findViewById(R.id.tv_tips2), px);
    }

    public FbTipsComponent tips1Text(String text) {
        mBinding.setVariable(BR.tips1Text, text);
        return this;
    }

    public FbTipsComponent tips2Text(String text) {
        mBinding.setVariable(BR.tips2Text, text);
        return this;
    }

    /**
     * The view's layout params must be margin params or the cast throws; requestLayout makes the
     * new margin take effect.
     */
    private FbTipsComponent topMargin(View view, int px) {
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = px;
        view.requestLayout();
        return this;
    }

    @Override
    public View getRoot() {
        return mBinding.getRoot();
    }
}
