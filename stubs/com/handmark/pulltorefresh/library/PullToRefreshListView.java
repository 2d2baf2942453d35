// Stand-in for the pull-to-refresh list: a container around one ListView; pulling is not rebuilt.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends FrameLayout {
    private final ListView mListView;
    private boolean mPullToRefreshEnabled = true;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return mListView;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        // Only stored; no pull gesture exists here, unlike the library, where this switches
        // pulling.
        mPullToRefreshEnabled = enabled;
    }

    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }
}
