// Stand-in for the server's square new-posts notice answer (proto).
package net.ihago.bbs.srv.mgr;

public final class GetNewPostsNoticeRes {
    /** Null when there is nothing new. */
    public final PostsNotice notice;

    public GetNewPostsNoticeRes(PostsNotice notice) {
        this.notice = notice;
    }
}
