/*
 * Holds the drawing shared by the session row bindings, which call bind from their executeBindings
 * with a non-null item. It loads the avatar with its urls, colour, default and type, and attaches
 * the tap to the user page. It then sets the title with its weight, the last message, the time and
 * the unread badge.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.TextView;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** The expressions every session row layout shares: avatar, title, last message, time and unread badge. */
final class SessionRowBinder {
    private SessionRowBinder() {
    }

    static void bind(ChatSession data, int avatarType, MutipleAvatarView avatar, YYTextView name, TextView content,
                     YYTextView time, boolean isNewStranger, TextView unread) {
        loadAvatars(avatar, data.getAvatarUrls());
        loadBgColor(avatar, data.getBgColor());
        loaddefaultAvatar(avatar, data.getDefaultAvatar());
        loadAvatarType(avatar, avatarType);
        goToUserPage(avatar, data);
        name.setText(data.getTitle());
        setTextBold(name, data.isTitleBold());
        content.setText(data.getSubTitle());
        setTimeStr(time, data.getTimeStr(), isNewStranger);
        // Muted rows (unread type 1) keep their count on a grey badge.
        unread.setText(String.valueOf(data.getUnReadCounts()));
        // A count of 0 hides the badge even though its text is set to "0"; a count of 3 shows "3".
        unread.setVisibility(data.getUnReadCounts() > 0 ? View.VISIBLE : View.GONE);
        unread.setBackgroundResource(data.getUnReadType() == 1 ? R.drawable.im_unread_muted_bg
                : R.drawable.im_unread_bg);
    }
}
