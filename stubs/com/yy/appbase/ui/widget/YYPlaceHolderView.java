// Stand-in for the host app's layout placeholder: an empty view replaced by the real view when it is needed.
package com.yy.appbase.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class YYPlaceHolderView extends View {
    public YYPlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Puts view into the parent at this placeholder's index, with its layout params. */
    public void inflate(View view) {
        ViewGroup parent = (ViewGroup) getParent();
        int index = parent.indexOfChild(this);
        parent.removeViewAt(index);
        parent.addView(view, index, getLayoutParams());
    }
}
