// Stand-in for the host framework's pop-up menu entry: a text and what a tap on it does.
package com.yy.framework.core.ui.dialog.popmenu;

public class ButtonItem {
    public final String mText;
    public final OnClickListener mOnClickListener;

    public ButtonItem(String text, OnClickListener listener) {
        mText = text;
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onClick();
    }
}
