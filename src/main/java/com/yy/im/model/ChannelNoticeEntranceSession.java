/*
 * Builds the chat-list row for channel notices from the latest ChannelNoticeMessage: a fixed bold
 * title, avatar type and icon, with the id, preview text, unread count and time copied from the
 * message.
 */
package com.yy.im.model;

import com.yy.base.featurelog.FeatureLog;
import com.yy.base.utils.ResourceUtils;
import com.yy.hiyo.im.base.ChannelNoticeMessage;
import com.yy.im.R;

public class ChannelNoticeEntranceSession extends ChatSession<ChannelNoticeMessage> {

    private final static String TAG = "ChannelNoticeEntranceSession";

    public ChannelNoticeEntranceSession(ChannelNoticeMessage lastMessage) {
        super(6, lastMessage);
    }

    @Override
    public void initial() {
        // The last message must be non-null; it is dereferenced without a check.
        ChannelNoticeMessage lastMessage = getLastMessage();
        setTitleBold(true);
        setAvatarType(1);
        setTitle(ResourceUtils.getString(R.string.title_channle_notice));

        setSessionId(lastMessage.getSessionId());
        setSubTitle(lastMessage.getContent());
        setUnReadCounts(lastMessage.getExtCounts());
        FeatureLog.i("FTChannelNotice", "未读数:%s", getUnReadCounts());
        // The message time is treated as seconds and multiplied by 1000L, which makes the product
        // long so large values cannot overflow int.
        setTimeStr(lastMessage.getTs() * 1000L);
        setPresentationTime(lastMessage.getTs() * 1000L);
        setDefaultAvatar(R.drawable.icon_channel_notic);
    }

}
