// Stand-in for the server's square (BBS) new-posts notice (proto message).
package net.ihago.bbs.srv.mgr;

public final class PostsNotice {
    public String topic_id;
    public String content;
    public Integer type;
}
