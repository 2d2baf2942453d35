// Stand-in for the host app's post preview data attached to an IM message.
package com.yy.hiyo.im;

public class IMPostData {
    private String mPostId;
    private int mPostType;
    private long mTime;
    private String mContent;
    private String mImage;

    public String getPostId() {
        return mPostId;
    }

    public void setPostId(String postId) {
        mPostId = postId;
    }

    public void setPostType(int postType) {
        mPostType = postType;
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
    }
}
