// Stand-in for the host framework's global notification ids.
package com.yy.framework.core;

public class NotificationDef {
    public static final int N_LOGIN_LOGIN_OUT = 1001;
    /** extObj: the profile report bean of the user to open. */
    public static final int OPEN_USER_NEW_PROFILE = 1002;
    public static final int CONTACT_QUIZ_OPEN_PAGE = 1003;
    public static final int N_PARTY_SDK_BACK_ROOT_WINDOW = 1004;
}
