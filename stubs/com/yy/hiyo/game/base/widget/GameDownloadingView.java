// Stand-in for the host app's game download overlay: a mask with a progress bar.
package com.yy.hiyo.game.base.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yy.hiyo.game.base.bean.GameInfo;

public class GameDownloadingView extends FrameLayout {
    private final ProgressBar mProgress;
    private final GradientDrawable mMask = new GradientDrawable();
    private int mType;
    private int mDownloadViewType;
    private int mPauseImgSize;
    private int mPauseTextVisibility;

    public GameDownloadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackground(mMask);
    }

    public void setMarkBackground(int argb) {
        mMask.setColor(argb);
    }

    public void setBorderRadius(int radius) {
        mMask.setCornerRadius(radius);
    }

    public void setType(int type) {
        mType = type;
    }

    public void setDownloadViewType(int type) {
        mDownloadViewType = type;
    }

    public void setProgressBarWidth(int px) {
        mProgress.getLayoutParams().width = px;
        mProgress.requestLayout();
    }

    public void setDefaultProgressBarWidth(int px) {
        mProgress.setMinimumWidth(px);
    }

    public void setPauseImgSize(int px) {
        mPauseImgSize = px;
    }

    public void setProgressBarDrawable(int drawableRes) {
        mProgress.setProgressDrawable(getContext().getDrawable(drawableRes));
    }

    public void setPauseTextVisibility(int visibility) {
        mPauseTextVisibility = visibility;
    }

    public void setProgressShow(boolean show) {
        mProgress.setVisibility(show ? VISIBLE : GONE);
    }

    public void setGameInfo(GameInfo gameInfo) {
        // Nothing is downloading here: an installed game shows no mask, one still to download shows it empty.
        setVisibility(gameInfo != null && gameInfo.isInstalled() ? GONE : getVisibility());
        mProgress.setProgress(0);
    }
}
