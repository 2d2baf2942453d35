package com.yy.im.model;

/**
 * 联系人页入口行（加好友、建频道、通讯录答题）绑定的数据
 */
public interface IContact {
}
