// Stand-in for the host framework's dialog manager: shows pop-up menus and dialogs, one at a time.
package com.yy.framework.core.ui.dialog.frame;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.framework.core.ui.dialog.BaseDialog;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;

import java.util.List;

public class DialogLinkManager {
    private final Context mContext;
    private Dialog mShowing;

    public DialogLinkManager(Context context) {
        mContext = context;
    }

    public void showCommonPopupDialog(List<ButtonItem> items, boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = new Dialog(mContext);
        LinearLayout menu = new LinearLayout(mContext);
        menu.setOrientation(LinearLayout.VERTICAL);
        for (ButtonItem item : items) {
            TextView button = new TextView(mContext);
            button.setText(item.mText);
            button.setPadding(48, 36, 48, 36);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (item.mOnClickListener != null) {
                    item.mOnClickListener.onClick();
                }
            });
            menu.addView(button);
        }
        dialog.setContentView(menu);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        show(dialog);
    }

    public void showDialog(BaseDialog content) {
        Dialog dialog = new Dialog(mContext);
        content.init(dialog);
        show(dialog);
    }

    private void show(Dialog dialog) {
        dismissAllDialog();
        mShowing = dialog;
        dialog.show();
    }

    public void dismissAllDialog() {
        if (mShowing != null && mShowing.isShowing()) {
            mShowing.dismiss();
        }
        mShowing = null;
    }
}
