// Stand-in for the host app's stranger-session archiving config.
package com.yy.appbase.unifyconfig.config;

public class ArchiveStrangerSessionConfig extends BaseConfig {
    private int moreThanCount;

    /** Strangers a day that stay in the normal list before the rest are archived. */
    public int moreThanCountOf() {
        return moreThanCount;
    }
}
