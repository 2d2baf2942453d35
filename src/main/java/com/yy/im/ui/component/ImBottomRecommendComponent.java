/*
 * Bottom find-friends row that opens the add-friends page on tap and reports a show event at most
 * once per page show. isEnable is true only when the view model's session list has items, and it
 * also sends the show report when the page is shown and none has gone out yet. onPageHide clears
 * both flags so the next show can report again.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yy.base.utils.FP;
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
 * 会话列表底部的找朋友推荐：列表有会话时才出现，每次页面显示曝光一次
 */
public class ImBottomRecommendComponent implements IComponent {

    private final View mRoot;
    private final ChatSessionViewModel mViewModel;
    private boolean mPageShown;
    private boolean mShowReported;

    public ImBottomRecommendComponent(Context context, ChatSessionViewModel viewModel) {
        mViewModel = viewModel;
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.im_sf_tips_component,
                null, false);
        binding.setVariable(BR.tips, ResourceUtils.getString(R.string.im_bottom_recommend_tips));
        mRoot = binding.getRoot();
        mRoot.setOnClickListener(v -> {
            MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
            report("im_bottom_recommend_click");
        });
    }

    public boolean isEnable() {
        boolean enable = !FP.empty(mViewModel.getChatSessionList().getValue());
        // For example, if the page shows while the list is empty, nothing is reported until a
        // later isEnable call finds sessions.
        if (enable && mPageShown && !mShowReported) {
            mShowReported = true;
            report("im_bottom_recommend_show");
        }
        return enable;
    }

    public void onPageShow() {
        mPageShown = true;
        // 已在列表尾部时此刻曝光，否则等页面重建时 isEnable 曝光
        isEnable();
    }

    public void onPageHide() {
        mPageShown = false;
        mShowReported = false;
    }

    private void report(String functionId) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", functionId));
    }

    @Override
    public View getRoot() {
        return mRoot;
    }
}
