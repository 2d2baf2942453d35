// Stand-in for the host app's family lucky-bag service.
package com.yy.hiyo.channel.base.service;

public interface IFamilyLuckyBagService {
    boolean hasLuckyBagActivity();
}
