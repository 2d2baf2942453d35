// Stand-in for the host app's business-logic switches config.
package com.yy.appbase.unifyconfig.config;

import com.yy.appbase.unifyconfig.BssCode;
import com.yy.appbase.unifyconfig.UnifyConfig;

public class BussinessLogicOptConfig extends BaseConfig {
    private boolean channelSessionDisturbOptOff;

    /** True: channel rows ask the channel for its do-not-disturb state. */
    public static boolean isChannelSessionDisturbOptOff() {
        BaseConfig config = UnifyConfig.INSTANCE.getConfigData(BssCode.BUSSINESS_LOGIC_OPT);
        return config instanceof BussinessLogicOptConfig && ((BussinessLogicOptConfig) config).channelSessionDisturbOptOff;
    }
}
