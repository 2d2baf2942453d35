// Stand-in for the server's recommended room entry (proto message).
package net.ihago.im.srv.recommend;

public final class RoomTabItem {
    public final String id;
    public final String name;
    public final String text;
    public final String url;
    public final String gameid;
    public final Integer plugin_type;
    public final Boolean video;
    public final Long owner;

    public RoomTabItem(String id, String name, String text, String url, String gameid, Integer plugin_type, Boolean video, Long owner) {
        this.id = id;
        this.name = name;
        this.text = text;
        this.url = url;
        this.gameid = gameid;
        this.plugin_type = plugin_type;
        this.video = video;
        this.owner = owner;
    }
}
