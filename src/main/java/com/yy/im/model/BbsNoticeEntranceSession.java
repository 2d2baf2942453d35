/*
 * initial() rebuilds the entry row from the notice every time it runs. The notice must be
 * non-null, since its content becomes the subtitle. The unread count is fixed at one, and each
 * update() moves both the shown time and the sort time to the current moment.
 */
package com.yy.im.model;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

import net.ihago.bbs.srv.mgr.PostsNotice;

/**
 * 广场新回复通知入口：一条通知一个未读
 */
public class BbsNoticeEntranceSession extends ChatSession<PostsNotice> {

    public BbsNoticeEntranceSession(PostsNotice notice) {
        super(14, notice);
    }

    @Override
    public void initial() {
        setSessionId("-7");
        setTitle(ResourceUtils.getString(R.string.title_bbs_notice_session));
        setTitleBold(true);
        setAvatarType(1);
        setDefaultAvatar(R.drawable.icon_bbs_notice_session);
        setSubTitle(getLastMessage().content);
        setUnReadCounts(1);
        setTimeStr(System.currentTimeMillis());
        setPresentationTime(getTimeStr());
    }
}
