// Stand-in for the host app's remote-config codes; each names its config class (host data "config" key = the code name).
package com.yy.appbase.unifyconfig;

import com.yy.appbase.unifyconfig.config.ArchiveStrangerSessionConfig;
import com.yy.appbase.unifyconfig.config.BaseConfig;
import com.yy.appbase.unifyconfig.config.BussinessLogicOptConfig;
import com.yy.appbase.unifyconfig.config.HyperLinkConfig;
import com.yy.appbase.unifyconfig.config.IMSocialRoomRecommendConfig;

public enum BssCode {
    COUNT_OF_ARCHIVING_STRANGER_SESSION(ArchiveStrangerSessionConfig.class),
    IM_SOCIAL_ROOM_RECOMMEND_GANG_UP_ICON(IMSocialRoomRecommendConfig.class),
    BUSSINESS_LOGIC_OPT(BussinessLogicOptConfig.class),
    HYPER_LINK(HyperLinkConfig.class);

    public final Class<? extends BaseConfig> configClass;

    BssCode(Class<? extends BaseConfig> configClass) {
        this.configClass = configClass;
    }
}
