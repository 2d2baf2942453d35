// Stand-in for the server's custom-emoji sources (proto enum).
package net.ihago.im.srv.emoji;

public enum Source {
    S_ALBUM(1), S_TENOR(2);

    private final int value;

    Source(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
