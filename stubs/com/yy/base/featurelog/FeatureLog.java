// Stand-in for the host app's feature log: one more log channel, handed on to MLog.
package com.yy.base.featurelog;

import com.yy.base.logger.MLog;

public class FeatureLog {
    public static void i(String tag, String fmt, Object... args) {
        MLog.info(tag, fmt, args);
    }
}
