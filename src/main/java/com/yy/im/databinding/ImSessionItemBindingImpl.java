/*
 * Binds a ChatSession to the normal session row of the IM tab. The constructor finds the row's
 * views once. setData registers the item in observer slot 0, so any property change marks it
 * dirty. executeBindings then redraws the whole row: the shared parts through SessionRowBinder,
 * then the small icon, online state, game download view, ignore mark and pinned background.
 * Nothing is drawn while the item is null.
 */
package com.yy.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.im.BR;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

import static com.yy.im.viewmodel.ViewBindingUtils.*;

/** Binding of R.layout.im_session_item: a session row of the IM tab. */
public class ImSessionItemBindingImpl extends ViewDataBinding {
    private final View mboundView0;
    public final MutipleAvatarView ivAvatar;
    public final GameDownloadingView gameDownloadView;
    public final RecycleImageView ivSmallIcon;
    public final YYImageView ivOnlineState;
    public final YYTextView tvName;
    public final TextView tvContent;
    public final YYTextView tvTime;
    public final TextView tvUnreadCounts;
    public final ImageView ivIgnore;
    private ChatSession mData;
    private long mDirtyFlags;

    public ImSessionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observer slots; slot 0 holds the ChatSession passed
        // to setData.
        super(bindingComponent, root, 1);
        mboundView0 = (View) root;
        ivAvatar = root.findViewById(R.id.iv_avatar);
        gameDownloadView = root.findViewById(R.id.game_download_view);
        ivSmallIcon = root.findViewById(R.id.iv_small_icon);
        ivOnlineState = root.findViewById(R.id.iv_online_state);
        tvName = root.findViewById(R.id.tv_name);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
        tvUnreadCounts = root.findViewById(R.id.tv_unread_counts);
        ivIgnore = root.findViewById(R.id.iv_ignore);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 belongs to no variable; it only makes the first binding pass run.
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
        // Registering replaces the listener on any previous item in slot 0, so a recycled row
        // stops reacting to the item it showed before.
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
        // Flags are cleared before drawing, so a setter called during this pass schedules a fresh
        // pass rather than being lost.
        mDirtyFlags = 0;
        if (data == null) {
            // With no item the row keeps whatever it showed last.
            return;
        }
        SessionRowBinder.bind(data, data.getAvatarType(), ivAvatar, tvName, tvContent, tvTime, false,
                tvUnreadCounts);
        setSmallIcon(ivSmallIcon, data.getSmallIcon());
        loadUserOnlineImg(ivOnlineState, data.getUserOnlineDBBean());
        onBindingDownloadView(gameDownloadView, data);
        ivIgnore.setVisibility(data.isShowIgnore() ? View.VISIBLE : View.GONE);
        // Pinned sessions (present weight 5) stand out.
        mboundView0.setBackgroundResource(data.getPresentWeight() == 5 ? R.color.im_session_pinned_bg : 0);
    }
}
