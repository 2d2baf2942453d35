// Stand-in for the server's square (BBS) new-posts notice (proto message).
package net.ihago.bbs.srv.mgr;

public final class PostsNotice {
    public final String topic_id;
    public final String content;
    public final Integer type;

    public PostsNotice(String topic_id, String content, Integer type) {
        this.topic_id = topic_id;
        this.content = content;
        this.type = type;
    }
}
