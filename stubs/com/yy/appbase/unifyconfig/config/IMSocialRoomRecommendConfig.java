// Stand-in for the host app's IM room-recommendation config.
package com.yy.appbase.unifyconfig.config;

import java.util.Map;

public class IMSocialRoomRecommendConfig extends BaseConfig {
    /** Game id -> gang-up icon url. */
    private Map<String, String> icons;

    public String getIcon(String gameId) {
        return icons == null ? null : icons.get(gameId);
    }
}
