// Stand-in for the server's link safety levels (proto enum).
package net.ihago.base.srv.msgcheck;

public enum LinkLevel {
    LinkLevel_Unknown(0), LinkLevel_Safe(1), LinkLevel_Unsafe(2);

    private final int value;

    LinkLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
