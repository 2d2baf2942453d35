// Stand-in for the server's channel plugin types (proto enum).
package biz;

public enum PluginType {
    PT_CHAT(1), PT_MAKEFRIENDS(2), PT_KTV(3), PT_RADIO(4);

    private final int value;

    PluginType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
