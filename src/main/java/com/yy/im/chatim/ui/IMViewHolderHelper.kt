/*
 * Registers every chat row model with a MultiTypeAdapter as one one-to-many binding, so a single
 * model class, ChatMessageData, is tied to a long list of item binders. A class linker then picks
 * one binder per row. It reads the row's message type number and, for many types, whether the
 * current user sent it. It returns the class of the chosen holder's binder, and the adapter maps
 * that class back to one of the binders registered in the same call. Any type not matched falls
 * through to the local system message binder.
 */
package com.yy.im.chatim.ui

import android.annotation.SuppressLint
import android.content.Context
import com.yy.base.logger.MLog
import com.yy.im.chatim.IMContext
import com.yy.im.model.ChatMessageData
import com.yy.im.module.room.holder.BigEmojiReceiveHolder
import com.yy.im.module.room.holder.BigEmojiSendHolder
import com.yy.im.module.room.holder.ChannelInviteReceiverViewHolder
import com.yy.im.module.room.holder.ChannelInviteSenderHolder
import com.yy.im.module.room.holder.ChatBbsShareRevHolder
import com.yy.im.module.room.holder.ChatBbsShareSendHolder
import com.yy.im.module.room.holder.ChatChallengeReceivedMessageHolder
import com.yy.im.module.room.holder.ChatChallengeSendMessageHolder
import com.yy.im.module.room.holder.ChatChannelInviteReceiveHolder
import com.yy.im.module.room.holder.ChatChannelInviteSendHolder
import com.yy.im.module.room.holder.ChatChannelInviteShareHolder
import com.yy.im.module.room.holder.ChatCommonTxtPicReceivedHolder
import com.yy.im.module.room.holder.ChatCommonTxtPicSendHolder
import com.yy.im.module.room.holder.ChatCreateTeamUpChannelTipHolder
import com.yy.im.module.room.holder.ChatEmotionGuideHolder
import com.yy.im.module.room.holder.ChatEmptyMessageHolder
import com.yy.im.module.room.holder.ChatEnterTeamUpChannelReceivedHolder
import com.yy.im.module.room.holder.ChatEnterTeamUpChannelSendHolder
import com.yy.im.module.room.holder.ChatFavorMessageHolder
import com.yy.im.module.room.holder.ChatFriendGuideHolder
import com.yy.im.module.room.holder.ChatGameCardReceivedHolder
import com.yy.im.module.room.holder.ChatGameCardSendHolder
import com.yy.im.module.room.holder.ChatGameInviteNewReceiveHolder
import com.yy.im.module.room.holder.ChatGameInviteNewSendHolder
import com.yy.im.module.room.holder.ChatGameInvitePrecipitationReceiveHolder
import com.yy.im.module.room.holder.ChatGameInviteReceiveHolder
import com.yy.im.module.room.holder.ChatGameInviteSendHolder
import com.yy.im.module.room.holder.ChatGameListRecommendHolder
import com.yy.im.module.room.holder.ChatGiftWallRecvHolder
import com.yy.im.module.room.holder.ChatGiftWallSendHolder
import com.yy.im.module.room.holder.ChatGoSettingHolder
import com.yy.im.module.room.holder.ChatHagoOfficialTipHolder
import com.yy.im.module.room.holder.ChatLocalSystemMessageHolder
import com.yy.im.module.room.holder.ChatMatchTimeMessageHolder
import com.yy.im.module.room.holder.ChatNewPostHolder
import com.yy.im.module.room.holder.ChatNewPostHolderV2
import com.yy.im.module.room.holder.ChatNewPostLikeHolder
import com.yy.im.module.room.holder.ChatOutOfLineHolder
import com.yy.im.module.room.holder.ChatProfileHolder
import com.yy.im.module.room.holder.ChatProfileUpateHolder
import com.yy.im.module.room.holder.ChatPushNoticeHolder
import com.yy.im.module.room.holder.ChatReceivedMessageHolder
import com.yy.im.module.room.holder.ChatRedPacketReceiveHolder
import com.yy.im.module.room.holder.ChatRedPacketSendHolder
import com.yy.im.module.room.holder.ChatRevokedRevHolder
import com.yy.im.module.room.holder.ChatRovokedSentHolder
import com.yy.im.module.room.holder.ChatSentMessageHolder
import com.yy.im.module.room.holder.ChatShareBigRevHolder
import com.yy.im.module.room.holder.ChatShareBigSendHolder
import com.yy.im.module.room.holder.ChatShareMultiVideoRevHolder
import com.yy.im.module.room.holder.ChatShareMultiVideoSendHolder
import com.yy.im.module.room.holder.ChatShareSmallRevHolder
import com.yy.im.module.room.holder.ChatShareSmallSendHolder
import com.yy.im.module.room.holder.ChatSysNoticeHolder
import com.yy.im.module.room.holder.ChatTeamUpGameCardReceivedHolder
import com.yy.im.module.room.holder.ChatTeamUpGameCardSendHolder
import com.yy.im.module.room.holder.ChatTeamUpGameCardTipHolder
import com.yy.im.module.room.holder.ChatUserProfileHolder
import com.yy.im.module.room.holder.GameReceiveResultHolder
import com.yy.im.module.room.holder.GameRecommendHolder
import com.yy.im.module.room.holder.GameScoreViewHolder
import com.yy.im.module.room.holder.GameSendResultHolder
import com.yy.im.module.room.holder.RandomMatchCardViewHolder
import com.yy.im.module.room.holder.VoiceChatReceiveHolder
import com.yy.im.module.room.holder.VoiceChatSendHolder
import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * Has no fields, so one instance can register any number of adapters; all of the work happens
 * inside regHolder.
 */
class IMViewHolderHelper {

    @SuppressLint("CheckResult")
    private fun regHolder(context: Context) {
        // Intentionally empty.
    }

    /**
     * Call this on an adapter before it is given ChatMessageData items, because the adapter needs
     * this registration to resolve their rows. The same IMContext feeds every getBinder call, both
     * when the binder list is built and each time the linker resolves a row.
     */
    fun regHolder(context: IMContext, adapter: MultiTypeAdapter) {
        // The binders passed to to() form the only set the linker may choose from. Any class the
        // linker returns has to match the runtime class of one of these binders, because the
        // adapter finds the binder by comparing classes. A new holder therefore needs an entry in
        // both this list and the when below. The order here only fixes each binder's slot in the
        // adapter; the binder used for a given row is decided by the linker.
        adapter.register(ChatMessageData::class.java)
            .to(
                ChatGoSettingHolder.getBinder(context),
                ChatProfileHolder.getBinder(context),
                ChatSentMessageHolder.getBinder(context),
                ChatReceivedMessageHolder.getBinder(context),
                ChatLocalSystemMessageHolder.getBinder(context),
                ChatSysNoticeHolder.getBinder(context),
                ChatFavorMessageHolder.getBinder(context),
                ChatChallengeSendMessageHolder.getBinder(context),
                ChatChallengeReceivedMessageHolder.getBinder(context),
                ChatPushNoticeHolder.getBinder(context),
                ChatMatchTimeMessageHolder.getBinder(context),
                ChatOutOfLineHolder.getBinder(context),
                ChannelInviteReceiverViewHolder.getBinder(context),
                ChannelInviteSenderHolder.getBinder(context),
                ChatRedPacketReceiveHolder.getBinder(context),
                ChatRedPacketSendHolder.getBinder(context),
                ChatEmptyMessageHolder.getBinder(context),
                ChatCommonTxtPicReceivedHolder.getBinder(context),
                ChatCommonTxtPicSendHolder.getBinder(context),
                ChatChannelInviteReceiveHolder.getBinder(context),
                ChatChannelInviteSendHolder.getBinder(context),
                ChatFriendGuideHolder.getBinder(context),
                VoiceChatSendHolder.getBinder(context),
                VoiceChatReceiveHolder.getBinder(context),
                BigEmojiSendHolder.getBinder(context),
                BigEmojiReceiveHolder.getBinder(context),
                ChatShareBigRevHolder.getBinder(context),
                ChatShareBigSendHolder.getBinder(context),
                ChatShareSmallRevHolder.getBinder(context),
                ChatShareSmallSendHolder.getBinder(context),
                ChatShareMultiVideoRevHolder.getBinder(context),
                ChatShareMultiVideoSendHolder.getBinder(context),
                ChatGameInviteReceiveHolder.getBinder(context),
                ChatGameInviteSendHolder.getBinder(context),
                ChatGameInviteNewReceiveHolder.getBinder(context),
                ChatGameInviteNewSendHolder.getBinder(context),
                ChatNewPostHolder.getBinder(context),
                ChatGameInvitePrecipitationReceiveHolder.getBinder(context),
                ChatGameListRecommendHolder.getBinder(context),
                GameRecommendHolder.getBinder(context),
                ChatChannelInviteShareHolder.getBinder(context),
                ChatEmotionGuideHolder.getBinder(context),
                ChatGameCardSendHolder.getBinder(context),
                ChatGameCardReceivedHolder.getBinder(context),
                GameScoreViewHolder.getBinder(context),
                GameReceiveResultHolder.getBinder(context),
                GameSendResultHolder.getBinder(context),
                ChatBbsShareSendHolder.getBinder(context),
                ChatBbsShareRevHolder.getBinder(context),
                ChatRovokedSentHolder.getBinder(context),
                ChatNewPostHolderV2.getBinder(context),
                ChatNewPostLikeHolder.getBinder(context),
                ChatRevokedRevHolder.getBinder(context),
                ChatUserProfileHolder.getBinder(context),
                ChatTeamUpGameCardTipHolder.getBinder(context),
                ChatTeamUpGameCardSendHolder.getBinder(context),
                ChatTeamUpGameCardReceivedHolder.getBinder(context),
                ChatEnterTeamUpChannelSendHolder.getBinder(context),
                ChatEnterTeamUpChannelReceivedHolder.getBinder(context),
                ChatCreateTeamUpChannelTipHolder.getBinder(context),
                ChatGiftWallRecvHolder.getBinder(context),
                ChatGiftWallSendHolder.getBinder(context),
                ChatProfileUpateHolder.getBinder(context),
                ChatHagoOfficialTipHolder.getBinder(context),
                RandomMatchCardViewHolder.getBinder(context)
            )
            .withClassLinker(object : ClassLinker<ChatMessageData> {
                // The adapter calls this whenever it needs the view type of a row. Position is
                // used only for logging, so the result depends on just two things: the message's
                // msgType and its isSendByMe flag. Only the runtime class of the returned binder
                // matters, so it still matches when getBinder hands back a different instance than
                // the one registered above.
                override fun index(position: Int, t: ChatMessageData): Class<out ItemViewBinder<ChatMessageData, *>> {
                    // Runs on every type lookup and prints the whole message, so the volume of
                    // this log grows with how often the list lays out rows.
                    MLog.debug(
                        "ViewHolderHelper",
                        "position $position, msgType ${t.message.msgType}, msgId ${t.message.msgId}, ${t.message}"
                    )
                    // Pick the binder by message type and, where it matters, by direction.
                    return when (t.message.msgType) {
                        // Four type numbers share the plain sent and received holders. For
                        // example, msgType 27 with isSendByMe false resolves to
                        // ChatReceivedMessageHolder's binder class, and msgType 0 from the current
                        // user resolves to ChatSentMessageHolder's.
                        0, 14, 27, 66 -> {
                            if (t.message.isSendByMe) {
                                // The !! throws NullPointerException during layout if getBinder
                                // returns null for this context.
                                ChatSentMessageHolder.getBinder(context)!!::class.java
                            } else {
                                ChatReceivedMessageHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Both numbers map to one notice holder, and direction is not checked, so
                        // a notice sent by the current user looks the same as a received one.
                        1, 21 -> {
                            ChatSysNoticeHolder.getBinder(context)!!::class.java
                        }
                        // One of several single-holder cases in which isSendByMe is ignored.
                        3 -> {
                            ChatProfileHolder.getBinder(context)!!::class.java
                        }
                        // Types 5 and 13 share the favor holder whichever side sent the message.
                        5, 13 -> {
                            ChatFavorMessageHolder.getBinder(context)!!::class.java
                        }
                        // Sender and receiver get separate challenge layouts; msgType 9 with
                        // isSendByMe true gives ChatChallengeSendMessageHolder.
                        9 -> {
                            if (t.message.isSendByMe) {
                                ChatChallengeSendMessageHolder.getBinder(context)!!::class.java
                            } else {
                                ChatChallengeReceivedMessageHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Push notices render with one holder for either direction.
                        11 -> {
                            ChatPushNoticeHolder.getBinder(context)!!::class.java
                        }
                        16 -> {
                            ChatMatchTimeMessageHolder.getBinder(context)!!::class.java
                        }
                        // Single holder for both directions.
                        17 -> {
                            ChatGoSettingHolder.getBinder(context)!!::class.java
                        }
                        18 -> {
                            ChatOutOfLineHolder.getBinder(context)!!::class.java
                        }
                        // Type 19 goes to the "New" game invite pair. ChatGameInviteSendHolder and
                        // ChatGameInviteReceiveHolder are registered above, but this when never
                        // returns either of them.
                        19 -> {
                            if (t.message.isSendByMe) {
                                ChatGameInviteNewSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatGameInviteNewReceiveHolder.getBinder(context)!!::class.java
                            }
                        }
                        // No !! here, which in Kotlin means these getBinder calls already have a
                        // non-null return type, since ::class cannot be taken on a nullable value.
                        23 -> {
                            if (t.message.isSendByMe) {
                                ChannelInviteSenderHolder.getBinder(context)::class.java
                            } else {
                                ChannelInviteReceiverViewHolder.getBinder(context)::class.java
                            }
                        }
                        // Split by direction: true selects the send holder and false the received
                        // holder.
                        29 -> {
                            if (t.message.isSendByMe) {
                                ChatCommonTxtPicSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatCommonTxtPicReceivedHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Red packets from the current user use the send holder; all others use
                        // the receive holder.
                        30 -> {
                            if (t.message.isSendByMe) {
                                ChatRedPacketSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatRedPacketReceiveHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Type 35 uses the ChatChannelInvite pair, which is separate from the
                        // ChannelInvite pair chosen for type 23.
                        35 -> {
                            if (t.message.isSendByMe) {
                                ChatChannelInviteSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatChannelInviteReceiveHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Single holder regardless of direction.
                        36 -> {
                            ChatEmptyMessageHolder.getBinder(context)!!::class.java
                        }
                        40 -> {
                            ChatFriendGuideHolder.getBinder(context)!!::class.java
                        }
                        // msgType 41 with isSendByMe true gives VoiceChatSendHolder; with false it
                        // gives VoiceChatReceiveHolder.
                        41 -> {
                            if (t.message.isSendByMe) {
                                VoiceChatSendHolder.getBinder(context)!!::class.java
                            } else {
                                VoiceChatReceiveHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Split by direction in the same way as the voice case above.
                        43 -> {
                            if (t.message.isSendByMe) {
                                BigEmojiSendHolder.getBinder(context)!!::class.java
                            } else {
                                BigEmojiReceiveHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Only a receive-side holder exists for this type, so it is chosen even
                        // when isSendByMe is true.
                        52 -> {
                            ChatGameInvitePrecipitationReceiveHolder.getBinder(context)!!::class.java
                        }
                        // Types 53, 54 and 63 each choose a share holder pair by direction.
                        53 -> {
                            if (t.message.isSendByMe) {
                                ChatShareBigSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatShareBigRevHolder.getBinder(context)!!::class.java
                            }
                        }
                        54 -> {
                            if (t.message.isSendByMe) {
                                ChatShareSmallSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatShareSmallRevHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Game cards are split by direction; the score view for type 56 below is
                        // not.
                        55 -> {
                            if (t.message.isSendByMe) {
                                ChatGameCardSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatGameCardReceivedHolder.getBinder(context)!!::class.java
                            }
                        }
                        56 -> {
                            GameScoreViewHolder.getBinder(context)!!::class.java
                        }
                        // Type 57 uses ChatNewPostHolder, while type 68 further down uses
                        // ChatNewPostHolderV2.
                        57 -> {
                            ChatNewPostHolder.getBinder(context)!!::class.java
                        }
                        // The send or receive result holder is chosen by isSendByMe.
                        58 -> {
                            if (t.message.isSendByMe) {
                                GameSendResultHolder.getBinder(context)!!::class.java
                            } else {
                                GameReceiveResultHolder.getBinder(context)!!::class.java
                            }
                        }
                        // The three cases 59, 60 and 61 each map to one holder with no direction
                        // check.
                        59 -> {
                            ChatGameListRecommendHolder.getBinder(context)!!::class.java
                        }
                        60 -> {
                            ChatEmotionGuideHolder.getBinder(context)!!::class.java
                        }
                        61 -> {
                            GameRecommendHolder.getBinder(context)!!::class.java
                        }
                        // Revoked messages use ChatRovokedSentHolder when sent by the current user
                        // and ChatRevokedRevHolder otherwise.
                        62 -> {
                            if (t.message.isSendByMe) {
                                ChatRovokedSentHolder.getBinder(context)!!::class.java
                            } else {
                                ChatRevokedRevHolder.getBinder(context)!!::class.java
                            }
                        }
                        63 -> {
                            if (t.message.isSendByMe) {
                                ChatShareMultiVideoSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatShareMultiVideoRevHolder.getBinder(context)!!::class.java
                            }
                        }
                        // Only one holder exists for this share type, whichever side sent it.
                        64 -> {
                            ChatChannelInviteShareHolder.getBinder(context)!!::class.java
                        }
                        // Split by direction like the other share cases.
                        65 -> {
                            if (t.message.isSendByMe) {
                                ChatBbsShareSendHolder.getBinder(context)!!::class.java
                            } else {
                                ChatBbsShareRevHolder.getBinder(context)!!::class.java
                            }
                        }
                        // 68 and 69 each map to a single post holder.
                        68 -> {
                            ChatNewPostHolderV2.getBinder(context)!!::class.java
                        }
                        69 -> {
                            ChatNewPostLikeHolder.getBinder(context)!!::class.java
                        }
                        // From here to 79 the calls carry no !!, so these binders are typed
                        // non-null.
                        70 -> {
                            ChatUserProfileHolder.getBinder(context)::class.java
                        }
                        71 -> {
                            ChatTeamUpGameCardTipHolder.getBinder(context)::class.java
                        }
                        // msgType 72 with isSendByMe false resolves to
                        // ChatTeamUpGameCardReceivedHolder.
                        72 -> {
                            if (t.message.isSendByMe) {
                                ChatTeamUpGameCardSendHolder.getBinder(context)::class.java
                            } else {
                                ChatTeamUpGameCardReceivedHolder.getBinder(context)::class.java
                            }
                        }
                        // Split by direction; the tip for type 74 is one holder for both sides.
                        73 -> {
                            if (t.message.isSendByMe) {
                                ChatEnterTeamUpChannelSendHolder.getBinder(context)::class.java
                            } else {
                                ChatEnterTeamUpChannelReceivedHolder.getBinder(context)::class.java
                            }
                        }
                        74 -> {
                            ChatCreateTeamUpChannelTipHolder.getBinder(context)::class.java
                        }
                        // Gift wall rows use the send holder when isSendByMe is true and the
                        // receive holder otherwise.
                        75 -> {
                            if (t.message.isSendByMe) {
                                ChatGiftWallSendHolder.getBinder(context)::class.java
                            } else {
                                ChatGiftWallRecvHolder.getBinder(context)::class.java
                            }
                        }
                        // Single holder, direction ignored.
                        77 -> {
                            ChatProfileUpateHolder.getBinder(context)::class.java
                        }
                        78 -> {
                            ChatHagoOfficialTipHolder.getBinder(context)::class.java
                        }

                        // Highest type handled explicitly; it has a single holder.
                        79 -> {
                            RandomMatchCardViewHolder.getBinder(context)::class.java
                        }
                        else -> {
                            ChatLocalSystemMessageHolder.getBinder(context)::class.java
                        }
                    }
                }
            })
    }
}
