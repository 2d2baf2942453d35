package com.yy.im.viewmodel;

/**
 * 会话页的群组抓取模型：目前只随窗口生命周期存在，不提供数据
 */
public class CrawlerGroupModel extends BizViewModel {
}
