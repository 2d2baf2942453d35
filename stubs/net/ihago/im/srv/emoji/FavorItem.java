// Stand-in for the server's favourite (custom) emoji item (proto message).
package net.ihago.im.srv.emoji;

public final class FavorItem {
    public final Integer source;
    public final String url;
    public final Integer width;
    public final Integer height;

    public FavorItem(Integer source, String url, Integer width, Integer height) {
        this.source = source;
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
