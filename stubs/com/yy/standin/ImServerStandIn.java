// Stand-in for the IM server: answers message pulls from the host data "messages" and acks sent messages.
package com.yy.standin;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.yy.appbase.account.AccountUtil;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.hiyo.proto.ProtoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ikxd.msg.MsgItem;
import ikxd.msg.PullMsgReq;
import ikxd.msg.PullMsgRes;
import ikxd.msg.SendMsgReq;
import ikxd.msg.SendMsgRes;

public final class ImServerStandIn {
    private static long sSentCount;

    private ImServerStandIn() {
    }

    public static void register() {
        ProtoManager.getInstance().registerServer(PullMsgReq.class, ImServerStandIn::pull);
        ProtoManager.getInstance().registerServer(SendMsgReq.class, ImServerStandIn::send);
    }

    /** Fails without network; a text with a word of host data "bannedWords" ({word: tip}) is held back with its tip. */
    private static SendMsgRes send(SendMsgReq req) throws IOException {
        if (!NetworkUtils.isNetworkAvailable(null)) {
            throw new IOException("no network");
        }
        String tip = null;
        JsonObject banned = HostData.obj("bannedWords");
        for (String word : banned.keySet()) {
            if (req.msg.content != null && req.msg.content.contains(word)) {
                tip = banned.get(word).getAsString();
            }
        }
        return new SendMsgRes("srv_" + req.msg.uid + "_" + (++sSentCount), System.currentTimeMillis(), tip);
    }

    /** The messages for me after req.seq (seq = position in the host data). */
    private static PullMsgRes pull(PullMsgReq req) {
        List<MsgItem> all = HostData.get("messages", new TypeToken<List<MsgItem>>() { }.getType());
        List<MsgItem> out = new ArrayList<>();
        int size = all == null ? 0 : all.size();
        for (int i = (int) req.seq; i < size; i++) {
            if (all.get(i).toUid == AccountUtil.getUid()) {
                out.add(all.get(i));
            }
        }
        return new PullMsgRes(out, Math.max(req.seq, size));
    }
}
