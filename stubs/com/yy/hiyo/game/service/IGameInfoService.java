// Stand-in for the host app's game info service.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameInfoSource;

import java.util.List;

public interface IGameInfoService {
    interface IGameDownloadListener {
        void onDownloadSucceed(GameInfo info);

        void onDownloadFailed(GameInfo info);
    }

    GameInfo getGameInfoByGid(String gid);

    GameInfo getGameInfoByIdWithType(String gid, GameInfoSource source);

    List<GameInfo> getInVoiceRoomGameInfoList();

    List<GameInfo> getImGameList();

    boolean isGameValid(GameInfo info);

    void downloadGame(GameInfo info);

    void addGameDownloadListener(IGameDownloadListener listener);

    void removeGameDownloadListener(IGameDownloadListener listener);
}
