// Stand-in for the host app's channel-entry source (first, second and third level).
package com.yy.hiyo.channel.base;

public class EntryInfo {
    public final FirstEntType firstEntType;
    public final String secondEntType;
    public final String thirdEntType;

    public EntryInfo(FirstEntType firstEntType) {
        this(firstEntType, null, null);
    }

    public EntryInfo(FirstEntType firstEntType, String secondEntType, String thirdEntType) {
        this.firstEntType = firstEntType;
        this.secondEntType = secondEntType;
        this.thirdEntType = thirdEntType;
    }
}
