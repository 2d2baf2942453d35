// Stand-in for the server's IM-tab recommendation answer (proto message).
package net.ihago.im.srv.recommend;

public final class GetImRecommendRes {
    /** 0 none, 1 hot room, 2 communication room, 3 gang-up room, 4 discover group. */
    public final Integer reason;
    /** Null for reasons 0 and 4. */
    public final RoomTabItem room;
    public final String token;

    public GetImRecommendRes(Integer reason, RoomTabItem room, String token) {
        this.reason = reason;
        this.room = room;
        this.token = token;
    }
}
