// Stand-in for the host app's binding check states (e.g. Zalo account binding).
package com.yy.appbase.kvo;

public class CheckStatus {
    public static final int UNAUTH = 0;
    public static final int AUTH = 1;
}
