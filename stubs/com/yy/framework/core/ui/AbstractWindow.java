// Stand-in for the host framework's full-screen window: a frame whose base layer holds the content and overlays.
package com.yy.framework.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AbstractWindow extends FrameLayout {
    private final UICallBacks mCallBacks;
    private final FrameLayout mBaseLayer;

    public AbstractWindow(Context context, UICallBacks callBacks, String name) {
        super(context);
        mCallBacks = callBacks;
        mBaseLayer = new FrameLayout(context);
        addView(mBaseLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getBaseLayer() {
        return mBaseLayer;
    }

    public UICallBacks getCallBacks() {
        return mCallBacks;
    }
}
