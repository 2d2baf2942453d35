// Stand-in for the host app's minor-protection plan switch.
package com.yy.appbase.service;

public interface IHomePlanService {
    boolean isHomePlanEnabled();
}
