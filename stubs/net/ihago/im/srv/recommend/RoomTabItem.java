// Stand-in for the server's recommended room entry (proto message).
package net.ihago.im.srv.recommend;

public final class RoomTabItem {
    public String id;
    public String name;
    public String text;
    public String url;
    public String gameid;
    public Integer plugin_type;
    public Boolean video;
    public Long owner;
}
