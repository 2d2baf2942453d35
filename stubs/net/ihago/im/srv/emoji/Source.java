// Stand-in for the server's custom-emoji sources (proto enum).
package net.ihago.im.srv.emoji;

public enum Source {
    S_ALBUM(2), S_TENOR(1);

    private final int value;

    Source(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
