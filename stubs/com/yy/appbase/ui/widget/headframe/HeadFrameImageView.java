// Stand-in for the host app's avatar with a decorative head frame drawn over it.
package com.yy.appbase.ui.widget.headframe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.appbase.ui.widget.image.CircleImageView;
import com.yy.base.imageloader.ImageLoader;

public class HeadFrameImageView extends FrameLayout {
    private final CircleImageView mAvatar;
    private final ImageView mFrame;

    public HeadFrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAvatar = new CircleImageView(context);
        mFrame = new ImageView(context);
        mFrame.setVisibility(View.GONE);
        addView(mAvatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CircleImageView getCircleImageView() {
        return mAvatar;
    }

    /** Shows the frame picture at url; empty url = no frame. */
    public void setHeadFrame(String url) {
        if (TextUtils.isEmpty(url)) {
            mFrame.setVisibility(View.GONE);
            return;
        }
        mFrame.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(mFrame, url);
    }
}
