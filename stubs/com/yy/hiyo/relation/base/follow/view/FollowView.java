// Stand-in for the host app's follow button: Follow / Following, toggled on tap.
package com.yy.hiyo.relation.base.follow.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.channel.base.R;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class FollowView extends TextView {
    public interface OnFollowStatusListener {
        void onFollowStatusChange(RelationInfo followStatus, RelationInfo oldStatus);
    }

    private OnFollowStatusListener mStatusListener;
    private IFollowClickInterceptor mInterceptor;
    private RelationInfo mStatus;
    private String mEPath;

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (mStatus == null || mInterceptor != null && mInterceptor.interceptor(mStatus)) {
                return;
            }
            show(ServiceManagerProxy.getService(IRelationService.class).setFollow(mStatus.getUid(), !mStatus.isFollow(), mEPath));
        });
    }

    public void setFollowStatusListener(OnFollowStatusListener listener) {
        mStatusListener = listener;
    }

    public void setClickInterceptor(IFollowClickInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    public void setBoldStyle() {
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void bindFollowStatus(long uid, String ePath) {
        mEPath = ePath;
        show(ServiceManagerProxy.getService(IRelationService.class).getRelationLocal(uid));
    }

    /** Shows the status and tells the listener (also on bind, so a reused button takes the new user's state). */
    private void show(RelationInfo status) {
        RelationInfo old = mStatus;
        mStatus = status;
        setText(status.isFollow() ? R.string.follow_btn_following : R.string.follow_btn_follow);
        if (mStatusListener != null) {
            mStatusListener.onFollowStatusChange(status, old);
        }
    }
}
