// Stand-in for the server's IM pull types (proto enum).
package ikxd.msg;

public enum PullType {
    Default(0);

    private final int value;

    PullType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
