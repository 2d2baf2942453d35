// Stand-in for the host app's home page service.
package com.yy.appbase.service.home;

public interface IHomeService {
    void toDiscover(DiscoverPageType type);
}
