/*
 * Binds a stranger's ChatSession and a shared removable flag to a stranger row. The item sits in
 * observer slot 0 and the flag in slot 1, and onFieldChange maps each slot to its own dirty bit,
 * so a change in either rebinds the row. executeBindings redraws the pick mark's visibility only
 * when the flag or a full invalidate is pending. Then, for a non-null item, it draws the shared
 * row parts, the in-room state and the picked or unpicked image.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/**
 * Binding of R.layout.im_session_item_stranger: a stranger session row; in batch edit (removable) it shows whether
 * it is picked.
 */
public class ImSessionItemStrangerBindingImpl extends ViewDataBinding {
    public final MutipleAvatarView ivAvatar;
    public final YYImageView ivOnlineState;
    public final YYTextView tvName;
    public final TextView tvContent;
    public final YYTextView tvTime;
    public final TextView tvUnreadCounts;
    public final ImageView ivSelect;
    private ChatSession mData;
    private ObservableField<Boolean> mRemovable;
    private long mDirtyFlags;

    public ImSessionItemStrangerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        ivOnlineState = root.findViewById(R.id.iv_online_state);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
        tvUnreadCounts = root.findViewById(R.id.tv_unread_counts);
        ivSelect = root.findViewById(R.id.iv_select);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x4 is the full-invalidate bit. It falls inside the 0x6 mask below, so the first
        // pass sets the pick mark's visibility.
        mDirtyFlags = 0x4L;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.data == variableId) {
            setData((ChatSession) variable);
        } else if (BR.removable == variableId) {
            setRemovable((ObservableField) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setData(ChatSession data) {
        updateRegistration(0, data);
        mData = data;
        mDirtyFlags |= 0x1L;
        requestRebind();
    }

    public void setRemovable(ObservableField<Boolean> removable) {
        updateRegistration(1, removable);
        mRemovable = removable;
        mDirtyFlags |= 0x2L;
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and maps to bit 0x1; any other slot is the removable flag and maps to
        // 0x2.
        mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = mDirtyFlags;
        ChatSession data = mData;
        ObservableField<Boolean> removable = mRemovable;
        mDirtyFlags = 0;
        // Mask 0x6 covers the removable bit and the invalidate bit. setRemovable gives 0x2, and
        // 0x2 & 0x6 is nonzero, so visibility is recomputed. A data change alone gives 0x1, so
        // visibility is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            // The pick marks show only in batch edit.
            boolean editing = removable != null && Boolean.TRUE.equals(removable.get());
            ivSelect.setVisibility(editing ? View.VISIBLE : View.GONE);
        }
        if (data == null) {
            return;
        }
        SessionRowBinder.bind(data, data.getAvatarType(), ivAvatar, tvName, tvContent, tvTime, false,
                tvUnreadCounts);
        loadUserStateInRoom(ivOnlineState, data.getUserOnlineDBBean());
        // The image follows the item's own picked state on every item pass, whether or not the
        // mark is visible.
        ivSelect.setImageResource(data.getRemoveSelected() ? R.drawable.im_session_selected
                : R.drawable.im_session_unselected);
    }
}
