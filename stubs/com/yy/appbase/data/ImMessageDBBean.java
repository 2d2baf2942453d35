// Stand-in for the host app's persisted IM message row (field names match the host-data "messages" JSON).
package com.yy.appbase.data;

import com.yy.appbase.account.AccountUtil;

import java.util.Map;

public class ImMessageDBBean implements Cloneable {
    private String msgId;
    private String sessionId;
    private long uid;
    private long toUserId;
    private String content;
    private int contentType;
    private int msgType;
    private int status;
    private String violatingMsg;
    private long sendTime;
    private long clientSendTime;
    private int strategyType;
    private int newGuideStrategyType;
    private int jumpType;
    private int fromType;
    private String reportTitle;
    private String reportContent;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve5;
    private int reserveInt1;
    private String extra;
    private String postId;
    private int postType;
    private long postTime;
    private String postContent;
    private String postImage;
    private Map<String, Integer> linkMap;
    private String invitedId;
    private String roomeId;
    private String roomPwdToken;
    private int roomSource;
    private String roomName;
    private transient Object extObj;

    /** A new row with the same values; extObj (and linkMap) stay shared with src. */
    public static ImMessageDBBean copy(ImMessageDBBean src) {
        try {
            return (ImMessageDBBean) src.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public boolean isSendByMe() { return uid == AccountUtil.getUid(); }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getToUserId() { return toUserId; }
    public void setToUserId(long toUserId) { this.toUserId = toUserId; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getContentType() { return contentType; }
    public void setContentType(int contentType) { this.contentType = contentType; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getViolatingMsg() { return violatingMsg; }
    public void setViolatingMsg(String violatingMsg) { this.violatingMsg = violatingMsg; }
    public long getSendTime() { return sendTime; }
    public void setSendTime(long sendTime) { this.sendTime = sendTime; }
    public long getClientSendTime() { return clientSendTime; }
    public void setClientSendTime(long clientSendTime) { this.clientSendTime = clientSendTime; }
    public int getStrategyType() { return strategyType; }
    public int getNewGuideStrategyType() { return newGuideStrategyType; }
    public int getJumpType() { return jumpType; }
    public int getFromType() { return fromType; }
    public void setFromType(int fromType) { this.fromType = fromType; }
    public String getReportTitle() { return reportTitle; }
    public String getReportContent() { return reportContent; }
    public String getReserve1() { return reserve1; }
    public void setReserve1(String reserve1) { this.reserve1 = reserve1; }
    public String getReserve2() { return reserve2; }
    public void setReserve2(String reserve2) { this.reserve2 = reserve2; }
    public String getReserve3() { return reserve3; }
    public void setReserve3(String reserve3) { this.reserve3 = reserve3; }
    public String getReserve5() { return reserve5; }
    public int getReserveInt1() { return reserveInt1; }
    public void setReserveInt1(int reserveInt1) { this.reserveInt1 = reserveInt1; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
    public String getPostId() { return postId; }
    public int getPostType() { return postType; }
    public long getPostTime() { return postTime; }
    public String getPostContent() { return postContent; }
    public String getPostImage() { return postImage; }
    public Map<String, Integer> getLinkMap() { return linkMap; }
    public void setLinkMap(Map<String, Integer> linkMap) { this.linkMap = linkMap; }
    public String getInvitedId() { return invitedId; }
    public String getRoomeId() { return roomeId; }
    public void setRoomeId(String roomeId) { this.roomeId = roomeId; }
    public String getRoomPwdToken() { return roomPwdToken; }
    public int getRoomSource() { return roomSource; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public Object getExtObj() { return extObj; }
    public void setExtObj(Object extObj) { this.extObj = extObj; }
}
