/*
 * Maps a push jump URL to a report type: it checks for an http or https prefix first, then for a
 * scheme separator anywhere.
 */
package com.yy.im.localpush;

import android.text.TextUtils;

/**
 * 通用推送按跳转链接分的上报类型
 */
public class CommonPushType {
    /** 没有跳转或无法识别的链接 */
    private static final int TYPE_NORMAL = 8;
    private static final int TYPE_WEB = 15;
    private static final int TYPE_DEEP_LINK = 16;

    public static int parseCommonTypeByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return TYPE_NORMAL;
        }
        // The web test runs first, so web links never become deep links. Text with :// anywhere
        // counts as a deep link, and text without it counts as normal.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return TYPE_WEB;
        }
        // 其余带 scheme 的链接是应用内跳转
        return url.contains("://") ? TYPE_DEEP_LINK : TYPE_NORMAL;
    }
}
