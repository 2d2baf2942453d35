/*
 * Shows a one-time text tip over the base layer, just below a given row, and removes it when
 * tapped or when removeGuideView is called. The check only tests whether the SettingFlags key
 * exists. The tip is added with FrameLayout margins, so the base layer must position children by
 * those margins.
 */
package com.yy.im.session.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.im.R;

/**
 * 会话操作引导（长按可置顶、忽略、删除）：只出现一次，盖在 base layer 上、紧贴在锚点行下方，点击即消失
 */
public class SessionOperateGuideHandler {
    private static final String KEY_SHOWN = "key_im_session_operate_guide_shown";

    private final ViewGroup mBaseLayer;
    private final View mAnchorRow;
    private TextView mGuideView;

    public SessionOperateGuideHandler(ViewGroup baseLayer, View anchorRow) {
        mBaseLayer = baseLayer;
        mAnchorRow = anchorRow;
    }

    public void showGuide() {
        if (SettingFlags.containKey(KEY_SHOWN)) {
            return;
        }
        // The key is written before the view is built, so every later call returns at the check
        // above.
        SettingFlags.setBoolean(KEY_SHOWN, true);
        int[] anchor = new int[2];
        int[] base = new int[2];
        mAnchorRow.getLocationInWindow(anchor);
        mBaseLayer.getLocationInWindow(base);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both positions are window coordinates, so their difference is the row's top inside the
        // base layer; a row at y 300, base layer at y 100 and row height 72 give a top margin of
        // 272.
        params.topMargin = anchor[1] - base[1] + mAnchorRow.getHeight();
        params.leftMargin = ResolutionUtils.dip2Px(16);
        mGuideView = new TextView(mBaseLayer.getContext());
        int padding = ResolutionUtils.dip2Px(10);
        mGuideView.setPadding(padding, padding, padding, padding);
        mGuideView.setText(R.string.im_session_operate_guide);
        mGuideView.setTextColor(ResourceUtils.getColor(R.color.white));
        mGuideView.setBackgroundColor(ResourceUtils.getColor(R.color.im_guide_bg));
        mGuideView.setOnClickListener(v -> removeGuideView());
        mBaseLayer.addView(mGuideView, params);
    }

    public void removeGuideView() {
        // Does nothing when no tip is showing, so it can be called repeatedly.
        if (mGuideView != null) {
            mBaseLayer.removeView(mGuideView);
            mGuideView = null;
        }
    }
}
