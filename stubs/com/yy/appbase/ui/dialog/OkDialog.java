// Stand-in for the host app's message dialog with an OK (and optional Cancel) button.
package com.yy.appbase.ui.dialog;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.appbase.R;
import com.yy.framework.core.ui.dialog.BaseDialog;

public class OkDialog implements BaseDialog {
    public interface OnOkListener {
        void onOk();
    }

    private final String mContent;
    private final boolean mCancelable;
    private final OnOkListener mListener;
    private boolean mShowCancel = true;

    public OkDialog(String content, boolean cancelable, OnOkListener listener) {
        mContent = content;
        mCancelable = cancelable;
        mListener = listener;
    }

    public void setShowCancel(boolean showCancel) {
        mShowCancel = showCancel;
    }

    @Override
    public void init(Dialog dialog) {
        LinearLayout root = new LinearLayout(dialog.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 24);
        TextView content = new TextView(dialog.getContext());
        content.setText(mContent);
        root.addView(content);
        root.addView(button(dialog, R.string.btn_dialog_ok, () -> {
            if (mListener != null) {
                mListener.onOk();
            }
        }));
        if (mShowCancel) {
            root.addView(button(dialog, R.string.btn_dialog_cancel, null));
        }
        dialog.setContentView(root);
        dialog.setCancelable(mCancelable);
    }

    private static TextView button(Dialog dialog, int text, Runnable action) {
        TextView button = new TextView(dialog.getContext());
        button.setText(text);
        button.setPadding(0, 36, 0, 12);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (action != null) {
                action.run();
            }
        });
        return button;
    }
}
