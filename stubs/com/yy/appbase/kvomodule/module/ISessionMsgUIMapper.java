// Stand-in for the host app's session-row layout mapping contract (implemented by the IM module).
package com.yy.appbase.kvomodule.module;

import java.util.Map;

public interface ISessionMsgUIMapper {
    /** List view type -> row layout id. */
    Map<Integer, Integer> getLayoutIds();

    /** 0: the list sits inside another scroller and is sized to all its rows. */
    int getType();
}
