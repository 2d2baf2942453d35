/*
 * Binds a newly met stranger's ChatSession to its row, using views held by the parent binding
 * class. The item is observed in slot 0, so any change rebinds the whole row. A pass draws the
 * shared row parts, with the item's new flag deciding how the time is shown. It then draws the
 * small icon, in-room state, download view and where-met link. Last come the offline date, age,
 * zodiac and city, taken from the item's online record and user info.
 */
package com.yy.im.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.base.utils.DateUtils;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ChatSession;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_session_new_strange: a new stranger's row with age, zodiac, city and the date met. */
public class ImSessionNewStrangeBindingImpl extends ImSessionNewStrangeBinding {
    private long mDirtyFlags;

    public ImSessionNewStrangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // All views are found here and given to the parent constructor, which holds them as fields
        // such as isnsAge and ivAvatar.
        super(bindingComponent, root, 1, root.findViewById(R.id.div1), root.findViewById(R.id.game_download_view),
                root.findViewById(R.id.isns_age), root.findViewById(R.id.isns_dist),
                root.findViewById(R.id.isns_main_content_layout), root.findViewById(R.id.isns_offline_time),
                root.findViewById(R.id.isns_online_divider), root.findViewById(R.id.isns_strange_from_layout),
                root.findViewById(R.id.isns_zodiac), root.findViewById(R.id.iv_avatar),
                root.findViewById(R.id.iv_online_state), root.findViewById(R.id.iv_small_icon),
                root.findViewById(R.id.tv_content), root.findViewById(R.id.tv_name), root.findViewById(R.id.tv_time),
                root.findViewById(R.id.tv_unread_counts));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        mDirtyFlags = 0x2L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data != variableId) {
            return false;
        }
        setData((ChatSession) variable);
        return true;
    }

    @Override
    public void setData(@Nullable ChatSession data) {
        updateRegistration(0, data);
        mData = data;
        mDirtyFlags |= 0x1L;
        // Notifying the data property lets observers of this binding, besides the row itself, see
        // the new item.
        notifyPropertyChanged(BR.data);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property of data may be shown, so each change rebinds it.
        mDirtyFlags |= 0x1L;
        return true;
    }

    @Override
    protected void executeBindings() {
        ChatSession data = mData;
        mDirtyFlags = 0;
        if (data == null) {
            return;
        }
        SessionRowBinder.bind(data, data.getAvatarType(), ivAvatar, tvName, tvContent, tvTime, data.getIsNew(),
                tvUnreadCounts);
        setSmallIcon(ivSmallIcon, data.getSmallIcon());
        loadUserStateInRoom(ivOnlineState, data.getUserOnlineDBBean());
        onBindingDownloadView(gameDownloadView, data);
        goExplore(isnsStrangeFromLayout, data);
        // The date of the session shows while the stranger is offline.
        UserOnlineDBBean online = data.getUserOnlineDBBean();
        // A missing online record counts as offline, so the date and its divider show.
        int offline = online != null && online.isOnline() ? View.GONE : View.VISIBLE;
        setNewStrangeTime(isnsOfflineTime, data.getTimeStr());
        isnsOfflineTime.setVisibility(offline);
        isnsOnlineDivider.setVisibility(offline);
        UserInfoKS user = data.getUserInfo();
        String birthday = user == null ? null : user.birthday;
        // A null user gives a null birthday, so both null and empty birthdays clear the age and
        // the zodiac icon.
        if (TextUtils.isEmpty(birthday)) {
            isnsAge.setText(null);
            // Zero resource ids remove every compound drawable, dropping a zodiac icon left from
            // an earlier item in this row.
            isnsZodiac.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // The age is the number DateUtils.getAge derives from the birthday string, shown as
            // plain digits.
            isnsAge.setText(String.valueOf(DateUtils.getAge(birthday)));
            setZodiacIcon(isnsZodiac, birthday);
        }
        // A user who hides the location shows no city.
        isnsDist.setText(user == null || user.hideLocation == 1 ? null : user.lastLoginLocation);
    }
}
