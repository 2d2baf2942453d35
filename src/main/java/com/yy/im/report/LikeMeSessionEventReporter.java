/*
 * Sends one exposure event for a like-me session with its unread count, under the same event id as
 * the session-list events and a fixed message type.
 */
package com.yy.im.report;

import com.yy.im.model.LikeMeSession;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

/**
 * “喜欢我”会话的统计
 */
public class LikeMeSessionEventReporter {

    public static void reportSessionShow(LikeMeSession session) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781")
                .put("function_id", "message_show")
                .put("message_type", "8")
                .put("message_uit_amount_unread", String.valueOf(session.getUnReadCounts())));
    }
}
