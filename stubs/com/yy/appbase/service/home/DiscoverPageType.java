// Stand-in for the host app's discover page tabs.
package com.yy.appbase.service.home;

public enum DiscoverPageType {
    FOLLOW, GROUP
}
