// Stand-in for the host app's age-level service (0 and 10 mean a minor).
package com.yy.appbase.service;

public interface IUserAgeLevelService {
    int getAgeLevel(long uid);
}
