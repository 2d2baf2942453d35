// Stand-in for the server's square new-posts notice request (proto).
package net.ihago.bbs.srv.mgr;

public final class GetNewPostsNoticeReq {
    private GetNewPostsNoticeReq() {
    }

    public static final class Builder {
        public GetNewPostsNoticeReq build() {
            return new GetNewPostsNoticeReq();
        }
    }
}
