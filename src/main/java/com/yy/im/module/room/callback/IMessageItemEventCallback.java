/*
 * Message row holders report taps and long presses through this interface so the page decides what
 * opens. Rows pass their ChatMessageData, or, for room and channel invites, the ids and tokens the
 * page needs to enter the room.
 */
package com.yy.im.module.room.callback;

import android.view.View;

import com.yy.im.model.ChatMessageData;

/**
 * Clicks inside the chat page's message rows, handled by the page.
 */
public interface IMessageItemEventCallback {

    void onImageClick(View view, ChatMessageData data);

    void jumpPostDetail(String postId);

    /**
     * @param source where the tap came from, 8 = IM chat
     */
    void onUserAvatarClick(long uid, int source);

    void onChatMessageItemLongClick(ChatMessageData data, View view);

    void onVoiceRoomInviteLongClick(View view, ChatMessageData data);

    void onVoiceRoomInviteClick(String roomId, String pwdToken, boolean flag, String reserve2, long fromUid, int roomSource);

    void onInviteJoinChannelClick(String roomId, String invitedId, String pwdToken);

    /**
     * A received team-up game card was shown; extra is the card's JSON.
     */
    void onTeamUpGameShow(String extra);
}
