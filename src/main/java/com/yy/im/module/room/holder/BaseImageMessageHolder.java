/*
 * Sizes and loads the image of an image-message row for subclasses. showImage reads the width and
 * height from the message's reserve fields and shrinks the view's layout size to fit the limit,
 * keeping the aspect ratio. It then shows the loading view and hands the content url to
 * ImageLoader, whose completion callback hides the loading view.
 */
package com.yy.im.module.room.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;

/**
 * Row that can show an image message: content is the image url, reserve1 and reserve2 its width
 * and height in px.
 */
public abstract class BaseImageMessageHolder extends ChatBaseHolder {

    private static final int MAX_IMAGE_SIZE = ResolutionUtils.dip2Px(150);

    public BaseImageMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
    }

    /**
     * Loads the image, scaled down to fit MAX_IMAGE_SIZE, with loadingView shown until it ends.
     * The image view is tagged with data for its long-press.
     */
    protected void showImage(ImageView loadingView, RoundImageView imageView, ChatMessageData data) {
        imageView.setTag(R.id.chat_message_data, data);
        int width = StringUtils.safeParseInt(data.message.getReserve1());
        int height = StringUtils.safeParseInt(data.message.getReserve2());
        // Without a positive width and height, the layout params are left as they were, for
        // example from the row this view showed before.
        if (width > 0 && height > 0) {
            // The scale fits the longer side to MAX_IMAGE_SIZE and never enlarges. With a 450 px
            // limit, a 600x300 image gets scale 0.75 and shows at 450x225. A 100x80 image keeps
            // its size.
            float scale = Math.min(1f, (float) MAX_IMAGE_SIZE / Math.max(width, height));
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = Math.round(width * scale);
            params.height = Math.round(height * scale);
            imageView.setLayoutParams(params);
        }
        // Shown again on every bind, since a reused view may have hidden it after an earlier load.
        loadingView.setVisibility(View.VISIBLE);
        ImageLoader.loadImage(imageView, data.message.getContent(), () -> loadingView.setVisibility(View.GONE));
    }
}
