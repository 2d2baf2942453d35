// Stand-in for the host app's post card under an IM message; a tap opens the post.
package com.yy.hiyo.im.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.base.imageloader.ImageLoader;
import com.yy.hiyo.im.IMPostData;

public class IMPostView extends LinearLayout {
    public interface OnPostEventListener {
        void jumpPostDetail(String postId);
    }

    private final ImageView mImage;
    private final TextView mContent;
    private final TextView mTime;
    private OnPostEventListener mListener;
    private IMPostData mData;

    public IMPostView(Context context, boolean isMine) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(isMine ? Gravity.END : Gravity.START);
        mImage = new ImageView(context);
        mContent = new TextView(context);
        mTime = new TextView(context);
        addView(mImage);
        addView(mContent);
        addView(mTime);
        setOnClickListener(v -> {
            if (mListener != null && mData != null) {
                mListener.jumpPostDetail(mData.getPostId());
            }
        });
    }

    public void setOnPostEventListener(OnPostEventListener listener) {
        mListener = listener;
    }

    public void setData(IMPostData data) {
        mData = data;
        mContent.setText(data.getContent());
        mImage.setVisibility(data.getImage() == null || data.getImage().isEmpty() ? GONE : VISIBLE);
        ImageLoader.loadImage(mImage, data.getImage());
        mTime.setText(data.getTime() > 0 ? DateFormat.format("yyyy-MM-dd", data.getTime()) : "");
    }
}
