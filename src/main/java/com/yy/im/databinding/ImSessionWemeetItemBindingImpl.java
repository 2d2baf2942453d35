/*
 * Binds a ChatSession to the met-me row, which shows only the shared parts of a session row.
 * setData registers the item in observer slot 0, and onFieldChange marks it dirty on any property
 * change. executeBindings passes it to SessionRowBinder with the new-stranger flag off. A null
 * item leaves the row as it was.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

/** Binding of R.layout.im_session_wemeet_item: a row of the people-who-met-me kind (several avatars). */
public class ImSessionWemeetItemBindingImpl extends ViewDataBinding {
    public final MutipleAvatarView ivAvatar;
    public final YYTextView tvName;
    public final TextView tvContent;
    public final YYTextView tvTime;
    public final TextView tvUnreadCounts;
    private ChatSession mData;
    private long mDirtyFlags;

    public ImSessionWemeetItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One observer slot, used by setData for the item.
        super(bindingComponent, root, 1);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
        tvUnreadCounts = root.findViewById(R.id.tv_unread_counts);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 is tied to no variable and only forces the first pass.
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

    public void setData(ChatSession data) {
        updateRegistration(0, data);
        mData = data;
        mDirtyFlags |= 0x1L;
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
        // Clearing before drawing lets a change made during this pass schedule another one.
        mDirtyFlags = 0;
        if (data == null) {
            return;
        }
        // Unlike the new-stranger row, this one always passes false, so the time never takes the
        // new-stranger form.
        SessionRowBinder.bind(data, data.getAvatarType(), ivAvatar, tvName, tvContent, tvTime, false,
                tvUnreadCounts);
    }
}
