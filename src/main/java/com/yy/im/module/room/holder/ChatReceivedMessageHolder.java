/*
 * Binds one received chat message into a list row: the sender's avatar and time, plus one body
 * chosen by content type, which is text, an image or a gift summary. getBinder builds holders from
 * the received-message layout. setData first clears the tags and long-click listener left by an
 * earlier binding, because rows are recycled, and then fills the chosen body. Bound views carry
 * the ChatMessageData as a tag under R.id.chat_message_data, and onClick and onLongClick read it
 * back to forward events to the event callback. A post preview is inflated on first need into a
 * placeholder and then shown or hidden on each bind. Head-frame changes arrive through a Kvo
 * binding made in setData.
 */
package com.yy.im.module.room.holder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yy.appbase.common.Callback;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.kvo.HeadFrameType;
import com.yy.appbase.service.IHonorService;
import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.IYYUriService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.span.ChainSpan;
import com.yy.appbase.span.MarginInfo;
import com.yy.appbase.span.Size;
import com.yy.appbase.span.TextSpan;
import com.yy.appbase.ui.adapter.BaseItemBinder;
import com.yy.appbase.ui.dialog.OkDialog;
import com.yy.appbase.ui.widget.YYPlaceHolderView;
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView;
import com.yy.appbase.ui.widget.image.RoundImageView;
import com.yy.appbase.unifyconfig.config.HyperLinkConfig;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ColorUtils;
import com.yy.base.utils.DontProguardClass;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.IMPostData;
import com.yy.hiyo.im.UidUtils;
import com.yy.hiyo.im.view.IMPostView;
import com.yy.hiyo.mixmodule.base.MixBaseMsgDef;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.hiyo.wallet.base.revenue.gift.bean.GiftBroResult;
import com.yy.im.ImResourceManager;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.data.InteractiveEmojiTypeHelper;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;

import net.ihago.base.srv.msgcheck.LinkLevel;

/**
 * The holder is the click listener for the avatar and the long-click listener for the text, image
 * and content views, so both handlers tell the source apart by view id or tag.
 */
@DontProguardClass
public class ChatReceivedMessageHolder extends BaseImageMessageHolder implements View.OnClickListener, View.OnLongClickListener {
    private HeadFrameImageView ivAvatar;
    private YYTextView tvTxtMsg;
    private YYTextView tvTime;
    private RoundImageView ivImageMsg;
    private ImageView ivImgLoading;
    /**
     * Suffix from getThumbnailPostfix(75), appended to the gift icon URL in bindGiftMsg so the
     * image request asks for a thumbnail.
     */
    private static final String IMAGE_THUMBNAIL = YYImageUtils.getThumbnailPostfix(75);
    private View contentView;
    private View ivLogo;
    /**
     * Computed once at class load, then used as both the width and the height of the gift image.
     */
    private static final int GIFT_ICON_SIZE = ResolutionUtils.dip2Px(25);
    private YYPlaceHolderView mPostHolder;
    /**
     * Null until the first message that has a post id, then reused by later binds of this holder.
     */
    private IMPostView mIMPostView;

    int mColorName = ColorUtils.parseColor("#0b0505");

    /**
     * Looks up the child views once so that each bind reuses them, and gives the text bubble its
     * background from ImResourceManager.
     */
    public ChatReceivedMessageHolder(View itemView, IMvpContext mvpContext) {
        super(itemView, mvpContext);
        ivAvatar = itemView.findViewById(R.id.iv_user_avatar);
        tvTxtMsg = itemView.findViewById(R.id.tv_txt_msg);
        tvTxtMsg.setBackgroundResource(ImResourceManager.INSTANCE.getImOtherBackground());
        tvTime = itemView.findViewById(R.id.tv_time);
        ivImageMsg = itemView.findViewById(R.id.iv_image_msg);
        ivImgLoading = itemView.findViewById(R.id.iv_img_loading);
        contentView = itemView.findViewById(R.id.content);
        ivLogo = itemView.findViewById(R.id.iv_logo);
        mPostHolder = itemView.findViewById(R.id.postHolder);
        tvTxtMsg.setBackgroundResource(ImResourceManager.INSTANCE.getImOtherBackground());
    }

    /**
     * attachToRoot is false because the list attaches the row itself.
     */
    public static BaseItemBinder<ChatMessageData, ChatReceivedMessageHolder> getBinder(IMvpContext mvpContext) {
        return new BaseItemBinder<ChatMessageData, ChatReceivedMessageHolder>() {
            @NonNull
            @Override
            protected ChatReceivedMessageHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
                return new ChatReceivedMessageHolder(inflater.inflate(R.layout.layout_item_im_chat_received, parent,
                        false), mvpContext);
            }

        };
    }

    /**
     * Rebinds every part of the row that depends on the message, because a recycled holder may
     * still show the previous message's body, tags or listeners.
     */
    @Override
    public void setData(ChatMessageData data) {
        super.setData(data);
        // onLongClick acts only when the tag is a ChatMessageData, so clearing tags here stops a
        // stale message from being delivered through a view that this bind leaves unused.
        contentView.setTag(R.id.chat_message_data, null);
        ivImageMsg.setTag(R.id.chat_message_data, null);
        tvTxtMsg.setTag(R.id.chat_message_data, null);
        contentView.setOnLongClickListener(null);
        // Special uids get a fixed avatar instead of a user-info lookup.
        if (UidUtils.isSpecialUid(data.message.getUid())) {
            ivAvatar.getCircleImageView().setImageResource(R.drawable.icon_public_msg_avatar);
        } else {
            showAvatar(ivAvatar.getCircleImageView(), getUserInfo(data.message.getUid()));
        }
        setFormatTimeInfo(tvTime, data);
        ivAvatar.setTag(R.id.chat_message_data, data);
        ivAvatar.setOnClickListener(this);
        ivLogo.setVisibility(View.GONE);
        // Stays hidden unless initPostView runs below for a message with a post id.
        if (null != mIMPostView) {
            mIMPostView.setVisibility(View.GONE);
        }
        // Type 1 takes the text path, 2 the image path and 11 the gift path; any other type leaves
        // the body's visibility as the last bind set it.
        switch (data.message.getContentType()) {
            case 1:
                // Message type 14 reads reserve1 as an interactive emoji type; if reserve1 is
                // empty, the text is not set and the previous text remains.
                if (data.message.getMsgType() == 14) {
                    if (!TextUtils.isEmpty(data.message.getReserve1())) {
                        int type = StringUtils.parseInt(data.message.getReserve1());
                        tvTxtMsg.setText(InteractiveEmojiTypeHelper.getSpannableStringByType(type));
                    }
                } else if (data.message.getMsgType() == 66) {
                    showGpRateMsg(data);
                } else {
                    try {
                        // The plain expression text is set first, so if building the link spans
                        // throws, the catch still leaves readable text on screen.
                        tvTxtMsg.setText(EmojiManager.INSTANCE.getExpressionString(data.message.getContent()));
                        SpannableStringBuilder builder = new SpannableStringBuilder(EmojiManager.INSTANCE.getExpressionString(data.message.getContent()));
                        Map<String, Integer> linkMap = data.message.getLinkMap();
                        if (linkMap != null) {
                            setLinkSpan(builder, linkMap);
                        }
                        tvTxtMsg.setText(builder);
                        // Turning off the auto-link mask stops the TextView from adding its own
                        // links over the custom spans, and LinkMovementMethod is what lets taps
                        // reach ClickableSpans.
                        tvTxtMsg.setAutoLinkMask(0);
                        tvTxtMsg.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                        MLog.error("ChatReceivedMessageHolder", e);
                    }

                }
                // These settings apply to all three text variants: emoji, rating prompt and plain
                // text.
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                tvTxtMsg.setTag(R.id.chat_message_data, data);
                tvTxtMsg.setOnLongClickListener(this);

                if (!FP.empty(data.message.getPostId())) {
                    initPostView(data.message);
                }

                break;
            case 2:
                tvTxtMsg.setVisibility(View.GONE);
                ivImageMsg.setVisibility(View.VISIBLE);
                ivImgLoading.setVisibility(View.GONE);
                ivImageMsg.setOnLongClickListener(this);
                // The logo shows only when reserveInt1 is exactly 1.
                ivLogo.setVisibility(data.message.getReserveInt1() == 1 ? View.VISIBLE : View.GONE);
                // A new listener is set on each bind so that it captures the message now bound.
                ivImageMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getEventCallback() != null)
                            getEventCallback().onImageClick(v, data);
                    }

                });
                showImage(ivImgLoading, ivImageMsg, data);
                if (!FP.empty(data.message.getPostId())) {
                    initPostView(data.message);
                }
                break;
            case 11:
                contentView.setTag(R.id.chat_message_data, data);
                tvTxtMsg.setVisibility(View.VISIBLE);
                ivImageMsg.setVisibility(View.GONE);
                ivImgLoading.setVisibility(View.GONE);
                contentView.setOnLongClickListener(this);
                // Live gift results are read from the ext object; otherwise reserve1 holds the
                // icon URL and reserve2 the count, and safeParseInt handles a reserve2 that is not
                // a number.
                if (data.message.getExtObj() instanceof GiftBroResult) {
                    GiftBroResult result = (GiftBroResult) data.message.getExtObj();
                    bindGiftMsg(result.getGiftInfo() == null ? "" : result.getGiftInfo().getStaticIcon(), result.getGiftBroInfo().getPropsCount());
                } else {
                    bindGiftMsg(data.message.getReserve1(), StringUtils.safeParseInt(data.message.getReserve2()));
                }
                break;
            default:
                break;


        }

        // The binding is made on every bind that has a head-frame type, so updates reach
        // onOtherHeadFrameTypeUpdate.
        HeadFrameType otherHeadFrameType = getOtherHeadFrameType();
        if (otherHeadFrameType != null) {
            Kvo.addKvoBinding(otherHeadFrameType, this, "onOtherHeadFrameTypeUpdate");
        }

        // Reports a show event for strategy messages; the new-guide event also carries the
        // strategy source and the sender uid.
        if (data.message.getStrategyType() > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799").put("function_id", "no_action_strategy_msg_show"));
        }
        if (data.message.getNewGuideStrategyType() > 0) {
            HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023799")
                    .put("function_id", "new_guide_strategy_msg_show")
                    .put("strategy_source", String.valueOf(data.message.getNewGuideStrategyType()))
                    .put("act_uid", String.valueOf(data.message.getUid()))
            );
        }
    }

    /**
     * For each link in linkMap, finds the link's first occurrence in the builder, may insert a
     * safety label icon before it, and marks the link text with a colored ClickSpan that opens a
     * URL in the web service.
     */
    private void setLinkSpan(SpannableStringBuilder builder, Map<String, Integer> linkMap) {
        Iterator<Map.Entry<String, Integer>> iterator = linkMap.entrySet().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            String link = entry.getKey();
            int level = entry.getValue();
            int start = builder.toString().indexOf(link, index);
            // A link that does not occur in the text is skipped and the next entry is tried.
            if (start == -1) {
                continue;
            }
            int end = start + link.length();

            int resId = R.drawable.icon_link_unknown;
            int color = Color.parseColor("#FF9702");
            String des = ResourceUtils.getString(R.string.tips_link_url_unknown);
            // An empty tip URL returns from the method, so this entry and every entry after it get
            // no span.
            String showUrl = HyperLinkConfig.Companion.getTipUrl(link, level);
            if (TextUtils.isEmpty(showUrl)) {
                return;
            }
            // Safe links turn blue and open the link itself, unsafe links turn red, and any other
            // level keeps the orange unknown style; both non-safe cases open the tip URL from
            // HyperLinkConfig instead.
            if (level == LinkLevel.LinkLevel_Safe.getValue()) {
                resId = R.drawable.icon_link_safe;
                color = Color.parseColor("#00A8FF");
                des = ResourceUtils.getString(R.string.tips_link_url_safe);
                showUrl = link;
            } else if (level == LinkLevel.LinkLevel_Unsafe.getValue()) {
                resId = R.drawable.icon_link_danger;
                color = Color.parseColor("#FF5E79");
                des = ResourceUtils.getString(R.string.tips_link_url_danger);
            }
            // An effectively final copy, needed for the lambda to capture it.
            String finalDes = des;
            if (HyperLinkConfig.Companion.needShowLabel()) {
                // safety label icon in front of the link, tapping it explains the link level
                SpannableStringBuilder img =
                        ChainSpan.of()
                                .beginBlock()
                                .append(resId, Size.of(ResolutionUtils.dip2Px(12), ResolutionUtils.dip2Px(12)),
                                        MarginInfo.of().right(ResolutionUtils.dip2Px(4)))
                                .onBlockClick(() -> {
                                    OkDialog okDialog = new OkDialog(finalDes, true, null);
                                    okDialog.setShowCancel(false);
                                    new DialogLinkManager(itemView.getContext()).showDialog(okDialog);
                                })
                                .endBlock()
                                .buildSync();
                // Inserting the icon shifts the link to the right, so start and end move by the
                // icon's length; for a link at 10..25 and an icon of length 1, the span goes on
                // 11..26.
                builder.insert(start, img);
                start += img.length();
                end += img.length();
            }

            String finalShowUrl = showUrl;
            // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right after the link join the span,
            // while text inserted before it does not.
            builder.setSpan(new ChainSpan.ClickSpan(() -> {
                IServiceManager serviceManager = getServiceManager();
                if (serviceManager != null) {
                    IWebService service = serviceManager.getService(IWebService.class);
                    service.loadUrl(finalShowUrl, "");
                }
                return Unit.INSTANCE;
            }, true, color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Shows the message content followed by two clickable lines, one that sends JUMP_GP_RATE_PAGE
     * and one that sends JUMP_H5_FEEDBACK, both through MsgDispatcher.
     */
    private void showGpRateMsg(ChatMessageData data) {
        ChainSpan.of()
                .append(data.message.getContent())
                .newLine()
                .beginBlock()
                .append(ResourceUtils.getString(R.string.btn_rate_dialog_encourage_text))
                .onBlockClick(() -> {
                    MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.JUMP_GP_RATE_PAGE);
                }, true, ResourceUtils.getColor(R.color.color_2bb1ff))
                .endBlock()
                .newLine()
                .beginBlock()
                .append(ResourceUtils.getString(R.string.btn_rate_dialog_complain_text))
                .onBlockClick(() -> {
                    MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.JUMP_H5_FEEDBACK);
                }, true, ResourceUtils.getColor(R.color.color_2bb1ff))
                .endBlock()
                .onFinish(spannableString -> {
                    // The finished text is applied on the main thread before it touches the view,
                    // and the show statistic is sent only once the text is actually set.
                    YYTaskExecutor.postToMainThread(() -> {
                        tvTxtMsg.setText(spannableString);
                        tvTxtMsg.setMovementMethod(LinkMovementMethod.getInstance());
                        MsgDispatcher.getInstance().sendMessage(MixBaseMsgDef.STAT_GP_RATE_MSG_SHOW);
                    });
                })
                .build();
    }

    /**
     * Creates and inflates the post view on first use and only makes it visible on later calls;
     * the listener and the post data are replaced on every call so they match the current message.
     */
    private void initPostView(ImMessageDBBean message) {
        if (null == mIMPostView) {
            mIMPostView = new IMPostView(getContext(), false);
            mPostHolder.inflate(mIMPostView);
        } else {
            mIMPostView.setVisibility(View.VISIBLE);
        }
        mIMPostView.setOnPostEventListener(new IMPostView.OnPostEventListener() {
            @Override
            public void jumpPostDetail(String postId) {
                if (getEventCallback() != null) {
                    getEventCallback().jumpPostDetail(postId);
                }
            }
        });
        IMPostData postData = new IMPostData();
        postData.setPostId(message.getPostId());
        postData.setPostType(message.getPostType());
        postData.setTime(message.getPostTime());
        postData.setContent(message.getPostContent());
        postData.setImage(message.getPostImage());
        mIMPostView.setData(postData);
    }

    /**
     * Formats the gift summary with the count and replaces its "[gift]" token with the gift image,
     * using icon_gift_box as the placeholder.
     */
    private void bindGiftMsg(String giftImgUrl, int giftCount) {
        ChainSpan.of()
                .append(
                        ResourceUtils.getString(R.string.summary_im_send_gift, String.valueOf(giftCount)),
                        TextSpan.of()
                                .size(13)
                                .color(Color.BLACK)
                                .build()
                )
                .replaceImage(
                        "[gift]", giftImgUrl + IMAGE_THUMBNAIL, GIFT_ICON_SIZE, GIFT_ICON_SIZE, R.drawable.icon_gift_box, MarginInfo.of()
                )
                .onUpdate(new Callback<Spannable>() {
                    // May run more than once, for example when the image finishes loading, and
                    // each update replaces the whole text.
                    @Override
                    public void onResponse(Spannable data) {
                        tvTxtMsg.setText(data);
                    }
                })
                .build();
    }
    private void checkLinkFormat(YYTextView textView) {
        CharSequence text = textView.getText();
        int end = text.length();
        // Linkify needs a Spannable, so non-spannable text is wrapped in a copy.
        Spannable spannable = (text instanceof SpannableString) ? (SpannableString) text : new SpannableString(text);
        // Web, email, phone and map matches all get a URLSpan first.
        Linkify.addLinks(spannable, Linkify.ALL);
        URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
        // With no matches, the view is left exactly as it was.
        if (urlSpans.length == 0) {
            return;
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // clearSpans drops every span copied from the text, so email, phone and map matches, and
        // any earlier styling, come out as plain text.
        spannableStringBuilder.clearSpans();

        for (URLSpan urlSpan : urlSpans) {
            String url = urlSpan.getURL();
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                spannableStringBuilder.setSpan(new UrlClickableSpan(url), spannable.getSpanStart(urlSpan),
                        spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The auto-link mask is cleared so the TextView does not relinkify the text and add back
        // the matches dropped above.
        textView.setAutoLinkMask(0);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Reads the new head-frame type from the event source and sets the cached frame URL from
     * IHonorService on the avatar.
     */
    @KvoMethodAnnotation(name = "headFrameType", sourceClass = HeadFrameType.class)
    public void onOtherHeadFrameTypeUpdate(KvoEventIntent event) {
        if (ivAvatar != null) {
            int headFrameType = (int) ((HeadFrameType) event.source()).headFrameType;
            String url = getServiceManager().getService(IHonorService.class).getHeadFrameUrlFromCache(headFrameType);
            ivAvatar.setHeadFrame(url);
        }
    }

    /**
     * A URL span that opens its URL through IYYUriService and draws in red without an underline.
     */
    public static final class UrlClickableSpan extends ClickableSpan {

        private String url;

        public UrlClickableSpan(String url) {
            super();
            this.url = url;
        }

        @Override
        public void onClick(@NonNull View widget) {
            IYYUriService router = ServiceManagerProxy.getServiceManager().getService(IYYUriService.class);
            router.handleUriString(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.RED);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Only the avatar registers this listener, so a ChatMessageData tag here means an avatar tap,
     * which is forwarded with the sender's uid.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.chat_message_data) instanceof ChatMessageData) {
            if (getEventCallback() != null)
                getEventCallback().onUserAvatarClick(((ChatMessageData) v.getTag(R.id.chat_message_data)).message.getUid(),
                        8);
        }
    }

    /**
     * The content, text and image views all forward the tagged message with the pressed view. A
     * true return consumes the press even when no callback is set, and a false return, when there
     * is no tag or the id is another one, leaves the press to default handling.
     */
    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.content || id == R.id.tv_txt_msg) {
            if (v.getTag(R.id.chat_message_data) instanceof ChatMessageData) {
                if (getEventCallback() != null)
                    getEventCallback().onChatMessageItemLongClick((ChatMessageData) v.getTag(R.id.chat_message_data), v);
                return true;
            }
        } else if (id == R.id.iv_image_msg) {
            if (v.getTag(R.id.chat_message_data) instanceof ChatMessageData) {
                if (getEventCallback() != null)
                    getEventCallback().onChatMessageItemLongClick((ChatMessageData) v.getTag(R.id.chat_message_data), v);
                return true;
            }
        }
        return false;
    }

}
