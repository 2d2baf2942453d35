// Stand-in for the host app's "open profile" request: whose profile and from where.
package com.yy.hiyo.user.base.profilesource;

public class ProfileReportBean {
    public static class ShowSource {
        public static int getSearch() {
            return 1;
        }

        public static int getChatList() {
            return 2;
        }

        public static int getFriends() {
            return 3;
        }
    }

    private long mUid;
    private int mShowSource;
    private int mSource;
    private Object mExtObject;

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        mUid = uid;
    }

    public int getShowSource() {
        return mShowSource;
    }

    public void setShowSource(int showSource) {
        mShowSource = showSource;
    }

    public int getSource() {
        return mSource;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setExtObject(Object extObject) {
        mExtObject = extObject;
    }
}
