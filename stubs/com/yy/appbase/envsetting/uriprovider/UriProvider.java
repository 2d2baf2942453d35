// Stand-in for the host app's page-url provider.
package com.yy.appbase.envsetting.uriprovider;

import android.net.Uri;

public class UriProvider {
    private static final String TEAM_UP_GAME_INFO = "https://web.example.com/team-up/game-info";

    /** Team-up game card page of gid, for uid's card (fromOther: a card someone sent me). */
    public static String getTeamUpGameInfoDetailUrl(String gid, String gname, boolean fromOther, long uid) {
        return Uri.parse(TEAM_UP_GAME_INFO).buildUpon().appendQueryParameter("gid", gid)
                .appendQueryParameter("gname", gname == null ? "" : gname)
                .appendQueryParameter("fromOther", String.valueOf(fromOther))
                .appendQueryParameter("uid", String.valueOf(uid)).build().toString();
    }
}
