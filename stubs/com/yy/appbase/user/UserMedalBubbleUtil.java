// Stand-in for the host app's medal explanation bubble.
package com.yy.appbase.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.appbase.R;

public class UserMedalBubbleUtil {
    /** Shows the explanation of the BBS medal under anchor; a tap outside closes it. */
    public static void showBubble(View anchor) {
        TextView text = new TextView(anchor.getContext());
        text.setText(R.string.tips_bbs_medal);
        text.setBackgroundResource(R.drawable.bg_medal_bubble);
        text.setPadding(24, 16, 24, 16);
        PopupWindow bubble = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bubble.setOutsideTouchable(true);
        bubble.showAsDropDown(anchor);
    }
}
