/*
 * Immutable pair of list settings, read straight from its public final fields.
 */
package com.yy.im.session.bean;

/**
 * 一类会话的列表参数：最多保留的会话数（0 不限）与排序权重
 */
public class SessionConfig {
    public final int maxCount;
    public final int presentWeight;

    public SessionConfig(int maxCount, int presentWeight) {
        this.maxCount = maxCount;
        this.presentWeight = presentWeight;
    }
}
