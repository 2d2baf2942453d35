/*
 * Binds one ChannelEntranceSession to a channel session row and rebinds whenever the session
 * reports a change. The constructor looks up the row's views once. setData starts observing the
 * new session as local field 0. executeBindings hands the shared row parts to
 * SessionRowBinder.bind and sets the ignore and update marks itself.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ChannelEntranceSession;
import com.yy.im.ui.widget.MutipleAvatarView;

/**
 * Binding of R.layout.im_channel_entrace_session_item: a joined channel row; an old-style channel shows the update
 * mark.
 */
public class ImChannelEntraceSessionItemBindingImpl extends ViewDataBinding {
    public final MutipleAvatarView ivAvatar;
    public final YYTextView tvName;
    public final TextView tvContent;
    public final YYTextView tvTime;
    public final TextView tvUnreadCounts;
    public final ImageView ivIgnore;
    public final TextView tvUpdate;
    private ChannelEntranceSession mData;
    private long mDirtyFlags;

    public ImChannelEntraceSessionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed field slot, which setData fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
        tvUnreadCounts = root.findViewById(R.id.tv_unread_counts);
        ivIgnore = root.findViewById(R.id.iv_ignore);
        tvUpdate = root.findViewById(R.id.tv_update);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x2 asks for a full rebind and is also set on construction; hasPendingBindings stays
        // true until executeBindings clears the flags.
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
        setData((ChannelEntranceSession) variable);
        return true;
    }

    public void setData(ChannelEntranceSession data) {
        // Registering the new session replaces the listener on the previous one, so a reused row
        // stops following the old session.
        updateRegistration(0, data);
        mData = data;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property of data may be shown, so each change rebinds it.
        mDirtyFlags |= 0x1L;
        // Returning true makes the binding request a rebind for the change.
        return true;
    }

    @Override
    protected void executeBindings() {
        ChannelEntranceSession data = mData;
        mDirtyFlags = 0;
        // With null data nothing is touched, so the views keep what the previous session put
        // there.
        if (data == null) {
            return;
        }
        // A channel without its own picture shows the local default.
        int avatarType = data.isNeedShowDefault() ? 1 : data.getAvatarType();
        SessionRowBinder.bind(data, avatarType, ivAvatar, tvName, tvContent, tvTime, false, tvUnreadCounts);
        // GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
        ivIgnore.setVisibility(data.isShowIgnore() ? View.VISIBLE : View.GONE);
        tvUpdate.setVisibility(data.isNeedShoWUpdate() ? View.VISIBLE : View.GONE);
    }
}
