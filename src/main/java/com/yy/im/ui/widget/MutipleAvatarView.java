/*
 * View group that keeps one to four ImageView children and places them itself. refresh rebuilds
 * the children whenever the urls, local picture or type change: type 1 or an empty url list gives
 * one child with the local picture, otherwise one child per url up to four, each loaded with the
 * local picture as placeholder. onMeasure sizes cells from the child count and onLayout places
 * them in rows of two.
 */
package com.yy.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.base.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * Session avatar: up to four loaded avatars (one fills the view, two side by side, three or four
 * in a grid) over a background colour, or, for type 1, only the local picture.
 */
public class MutipleAvatarView extends ViewGroup {
    private static final int MAX_AVATARS = 4;
    private List<String> mAvatars = Collections.emptyList();
    private int mLocalRes;
    private int mType;

    public MutipleAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmAvatars(List<String> urls) {
        mAvatars = urls == null ? Collections.<String>emptyList() : urls;
        refresh();
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /** Local picture: the whole avatar for type 1, else the placeholder of each loaded avatar. */
    public void setLocalResBg(int drawableRes) {
        mLocalRes = drawableRes;
        refresh();
    }

    public void setType(int type) {
        mType = type;
        refresh();
    }

    private void refresh() {
        boolean local = mType == 1 || mAvatars.isEmpty();
        // For example, six urls give four children and the last two urls are not shown.
        int count = local ? 1 : Math.min(mAvatars.size(), MAX_AVATARS);
        // Extra children are removed from the end and missing ones added, so existing ImageViews
        // are reused.
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < count) {
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv);
        }
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            if (local) {
                iv.setImageResource(mLocalRes);
            } else {
                ImageLoader.loadImage(iv, mAvatars.get(i), mLocalRes);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int n = getChildCount();
        int cellW = n == 1 ? getMeasuredWidth() : getMeasuredWidth() / 2;
        // For a 100 by 100 view: one child is 100x100, two are 50x100 each, three or four are
        // 50x50 each.
        int cellH = n <= 2 ? getMeasuredHeight() : getMeasuredHeight() / 2;
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The third of three avatars sits centred under the first two.
            int left = n == 3 && i == 2 ? (r - l - w) / 2 : (i % 2) * w;
            int top = (i / 2) * h;
            child.layout(left, top, left + w, top + h);
        }
    }
}
