/*
 * Renders one outgoing chat message row: a delivery-status indicator, then either text (with
 * clickable URLs or an interactive-emoji span), an image, or a gift summary with an inline gift
 * icon, plus an optional post preview. getBinder supplies the factory the list uses to create
 * rows. setData rebinds every view of a recycled row, first clearing the tags and visibility left
 * by the previous message. Long-press handling depends on setData putting the ChatMessageData in
 * each interactive view's tag, which onLongClick reads back before forwarding it to the event
 * callback.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.common.Callback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.appbase.util.RegexUtils;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.im.ImResourceManager;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.data.InteractiveEmojiTypeHelper;
import com.yy.im.module.room.refactor.viewmodel.ImMsgVM;

import java.util.regex.Matcher;

import kotlin.Unit;

@DontProguardClass
public class ChatSentMessageHolder extends BaseImageMessageHolder implements View.OnClickListener,
        View.OnLongClickListener {

    private YYTextView tvTxtMsg;
    private YYTextView tvTime;
    /**
     * Looked up lazily on the first violating message, so it stays null until then and every use
     * checks for null first.
     */
    private YYTextView tvViolatingTips;
    private RoundImageView ivImageMsg;
    private YYImageView ivError;
    private View loadingView;
    private ImageView ivImgLoading;
    private View contentView;
    private View ivLogo;
    private YYPlaceHolderView mPostHolder;
    /**
     * Created on the first message with a post id and reused afterwards; null means no post has
     * been shown in this row yet.
     */
    private IMPostView mIMPostView;

    /**
     * Appended to the gift icon URL in bindGiftMsg to request a thumbnail image.
     */
    private static final String IMAGE_THUMBNAIL = YYImageUtils.getThumbnailPostfix(75);
    /**
     * 25dp converted to pixels once, used as both width and height of the inline gift icon.
     */
    private static final int GIFT_ICON_SIZE = ResolutionUtils.dip2Px(25.0F);

    public ChatSentMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);

        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        // Sent-message bubble background, set once here because it does not depend on the message
        // bound later.
        tvTxtMsg.setBackgroundResource(ImResourceManager.INSTANCE.getImSelfBackground());
        tvTime = itemView.findViewById(R.id.tv_time);
        ivImageMsg = itemView.findViewById(R.id.iv_image_msg);
        ivError = itemView.findViewById(R.id.iv_error);
        loadingView = itemView.findViewById(R.id.loading_view);
        ivImgLoading = itemView.findViewById(R.id.iv_img_loading);
        contentView = itemView.findViewById(R.id.content);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        mPostHolder = itemView.findViewById(R.id.postHolder);
    }

    /**
     * Every holder made by this binder gets the same IMvpContext captured here, and each row
     * inflates layout_item_im_chat_sent without attaching it, leaving attachment to the list.
     */
    public static BaseItemBinder<ChatMessageData, ChatSentMessageHolder> getBinder(IMvpContext context) {
        return new BaseItemBinder<ChatMessageData, ChatSentMessageHolder>() {
            @NonNull
            @Override
            protected ChatSentMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatSentMessageHolder(inflater.inflate(R.layout.layout_item_im_chat_sent, parent, false), context);
            }
        };
    }

    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        // Clearing the tags makes onLongClick ignore views still holding the previous message;
        // only the branch for the current content type tags its view again.
        contentView.setTag(R.id.chat_message_data, null);
        ivImageMsg.setTag(R.id.chat_message_data, null);
        tvTxtMsg.setTag(R.id.chat_message_data, null);
        contentView.setOnLongClickListener(null);

        setFormatTimeInfo(tvTime, data);
        // Hidden by default; only the image branch shows it again.
        ivLogo.setVisibility(View.GONE);

        // A recycled row may still show the previous message's violation text, so it is hidden
        // before the status is checked.
        if(tvViolatingTips != null){
            tvViolatingTips.setVisibility(View.GONE);
        }

        // 状态: 1 发送失败, 2 发送中, 3 违规
        if (data.message.getStatus() == ImMsgVM.STATUS_FAILED) {
            ivError.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else if (data.message.getStatus() == ImMsgVM.STATUS_SENDING) {
            loadingView.setVisibility(View.VISIBLE);
            ivError.setVisibility(View.GONE);
        } else {
            loadingView.setVisibility(View.GONE);
            ivError.setVisibility(View.GONE);
            // A violating message shows the error icon together with its reason text; with an
            // empty reason it keeps the normal sent look with both indicators hidden.
            if(data.message.getStatus() == ImMsgVM.STATUS_VIOLATING && !TextUtils.isEmpty(data.message.getViolatingMsg())){
                if(tvViolatingTips == null){
                    tvViolatingTips = itemView.findViewById(R.id.tv_violating_tips);
                }
                ivError.setVisibility(View.VISIBLE);
                tvViolatingTips.setVisibility(View.VISIBLE);
                tvViolatingTips.setText(data.message.getViolatingMsg());
            }
        }

        // Hidden up front so a recycled row never shows the previous message's post; the text and
        // image branches show it again when the current message has a post id.
        if (null != mIMPostView) {
            mIMPostView.setVisibility(View.GONE);
        }
        switch (data.message.getContentType()) {
            //文字
            case ImMsgVM.CONTENT_TEXT:
                // 互动表情
                if(data.message.getMsgType() == 14){
                    // reserve1 holds the emoji type as a string, which safeParseInt turns into the
                    // int the helper maps to a span.
                    if(!TextUtils.isEmpty(data.message.getReserve1())){
                        int type = StringUtils.safeParseInt(data.message.getReserve1());
                        tvTxtMsg.setText(InteractiveEmojiTypeHelper.getSpannableStringByType(type));
                    }
                } else{
                    // Emoji codes in the content are replaced with expression images first, then
                    // URLs are matched in the resulting text so each match gets its own click
                    // span.
                    SpannableStringBuilder textSpan = new SpannableStringBuilder(EmojiManager.INSTANCE.getExpressionString(data.message.getContent()));
                    Matcher matcher = RegexUtils.INSTANCE.matchUrl(textSpan);
                    while (matcher.find()) {
                        String url = matcher.group();
                        int start = matcher.start();
                        int end = matcher.end();
                        textSpan.setSpan(
                                new ChainSpan.ClickSpan(() -> {
                                    IServiceManager serviceManager = getServiceManager();
                                    if(serviceManager != null){
                                        serviceManager.getService(IWebService.class).loadUrl(url, "");
                                    }
                                    return Unit.INSTANCE;
                                }, true, Color.parseColor("#00A8FF")),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        );
                        MLog.info("ChatSentMessageHolder", "url = " + url);
                    }
                    tvTxtMsg.setText(textSpan);
                    // Auto-linking is turned off so the TextView does not add its own URL spans
                    // over the custom ones, and LinkMovementMethod is what delivers touches to the
                    // ClickSpans.
                    tvTxtMsg.setAutoLinkMask(0);
                    tvTxtMsg.setMovementMethod(LinkMovementMethod.getInstance());
                }
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                // For text messages the text bubble carries the tag and the long-press listener,
                // so a long press on the bubble reaches onLongClick.
                tvTxtMsg.setTag(R.id.chat_message_data, data);
                tvTxtMsg.setOnLongClickListener(this);
                if(!FP.empty(data.message.getPostId())){
                    initPostView(data.message);
                }
                break;
            //图片
            case ImMsgVM.CONTENT_IMAGE:
                tvTxtMsg.setVisibility(View.GONE);
                ivImageMsg.setVisibility(View.VISIBLE);
                ivImgLoading.setVisibility(View.GONE);
                ivImageMsg.setOnLongClickListener(this);
                // INVISIBLE rather than GONE keeps the logo's space in the layout when reserveInt1
                // is not 1.
                ivLogo.setVisibility(data.message.getReserveInt1() == 1 ? View.VISIBLE : View.INVISIBLE);

                // A new listener is created on each bind and captures the current data, so a click
                // always reports the message now shown.
                ivImageMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getEventCallback() != null) {
                            getEventCallback().onImageClick(view, data);
                        }
                    }
                });
                showImage(ivImgLoading, ivImageMsg, data);
                if(!FP.empty(data.message.getPostId())){
                    initPostView(data.message);
                }
                break;
            //礼物
            case 11:
                // Gift rows take long presses on the whole content view, so the tag and listener
                // go there instead of on the text view.
                contentView.setTag(R.id.chat_message_data, data);
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                contentView.setOnLongClickListener(this);

                // Prefers the parsed GiftBroResult: the icon is its gift info's static icon, or an
                // empty string when gift info is missing, and the count comes from its broadcast
                // info. Without it, reserve1 serves as the icon URL and reserve2 is parsed as the
                // count.
                if(data.message.getExtObj() instanceof GiftBroResult){
                    GiftBroResult result = ((GiftBroResult) data.message.getExtObj());
                    bindGiftMsg(result.getGiftInfo() == null ? "" : result.getGiftInfo().getStaticIcon(), result.getGiftBroInfo().getPropsCount());
                } else{
                    bindGiftMsg(data.message.getReserve1(), StringUtils.safeParseInt(data.message.getReserve2()));
                }
                break;
        }
    }

    /**
     * Creates the post view once and inflates it into the placeholder; later calls only make it
     * visible again. The listener is set on every call so a tap forwards the post id to the
     * current callback, and the message's post fields are copied into a new IMPostData.
     */
    private void initPostView(ImMessageDBBean bean){
        if(null == mIMPostView){
            mIMPostView = new IMPostView(getContext(), true);
            mPostHolder.inflate(mIMPostView);
        } else {
            mIMPostView.setVisibility(View.VISIBLE);
        }
        mIMPostView.setOnPostEventListener(postId -> {
            if(getEventCallback() != null){
                getEventCallback().jumpPostDetail(postId);
            }
        });
        IMPostData postData = new IMPostData();
        postData.setPostId(bean.getPostId());
        postData.setPostType(bean.getPostType());
        postData.setTime(bean.getPostTime());
        postData.setContent(bean.getPostContent());
        postData.setImage(bean.getPostImage());
        mIMPostView.setData(postData);
    }

    /**
     * 处理礼物消息
     * @param giftUrl
     * @param count
     */
    private void bindGiftMsg(String giftUrl, int count){

        // Builds the localized summary with the count, for example 3 filled in as "3", at size 13
        // in black. It then swaps the "[gift]" token for the image at giftUrl plus the thumbnail
        // postfix, sized GIFT_ICON_SIZE on both sides, with icon_gift_box also passed. The built
        // value is not used directly: tvTxtMsg gets its text only in onUpdate, each time the span
        // is updated.
        ChainSpan.of()
                .append(ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(count)),
                        TextSpan.of().size(13).color(Color.BLACK).build())
                .replaceImage("[gift]", giftUrl + IMAGE_THUMBNAIL, GIFT_ICON_SIZE, GIFT_ICON_SIZE,
                        R.drawable.icon_gift_box, MarginInfo.of())
                .onUpdate(new Callback<Spannable>() {
                    @Override
                    public void onResponse(Spannable data) {
                        tvTxtMsg.setText(data);
                    }
                })
                .build();
    }

    @Override
    public void onClick(View view) {
        // Forwards the uid of the message tagged on the clicked view with the fixed argument 8;
        // views without a ChatMessageData tag are ignored.
        if (view.getTag(R.id.chat_message_data) instanceof ChatMessageData && getEventCallback() != null) {
            getEventCallback().onUserAvatarClick(((ChatMessageData) view.getTag(R.id.chat_message_data)).message.getUid(), 8);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Consumes the long press (returns true) for the content, image or text views that carry a
        // message tag, even when no callback is set. Any other view returns false so default
        // handling continues.
        if ((view.getId() == R.id.content || view.getId() == R.id.iv_image_msg || view.getId() == R.id.tv_txt_msg) && view.getTag(R.id.chat_message_data) instanceof ChatMessageData) {
            if (getEventCallback() != null) {
                getEventCallback().onChatMessageItemLongClick((ChatMessageData) view.getTag(R.id.chat_message_data), view);
            }
            return true;
        }
        return false;
    }
}
