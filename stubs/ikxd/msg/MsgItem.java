// Stand-in for the IM server's message proto (ikxd.msg): one chat message on the wire.
package ikxd.msg;

import java.util.Map;

public class MsgItem {
    public String msgId;
    public long uid;
    public long toUid;
    public int msgType;
    public int contentType;
    public String content;
    /** Server time in ms. */
    public long sendTime;
    public String reserve1;
    public String reserve2;
    public int reserveInt1;
    public String extra;
    /** Channel invite: game id, room id and name. */
    public String reserve3;
    public String roomeId;
    public String roomName;
    /** Link text -> LinkLevel value, from the server's link check. */
    public Map<String, Integer> linkMap;
    /** Who sent it: 0 a user, 3 a game's public account (reserve1 = game id), 4 an official account. */
    public int fromType;
}
