// Stand-in for the host app's rounded image view: a circle (type 0) or a rounded rectangle (type 1).
package com.yy.appbase.ui.widget.image;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.yy.base.imageloader.view.RecycleImageView;

public class RoundImageView extends RecycleImageView {
    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private int mType = TYPE_ROUND;
    private int mBorderRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderRadius = (int) (6 * getResources().getDisplayMetrics().density);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                outline.setRoundRect(0, 0, w, h, mType == TYPE_CIRCLE ? Math.min(w, h) / 2f : mBorderRadius);
            }
        });
        setClipToOutline(true);
    }

    public void setType(int type) {
        mType = type;
        invalidateOutline();
    }

    public void setBorderRadius(int px) {
        mBorderRadius = px;
        invalidateOutline();
    }
}
