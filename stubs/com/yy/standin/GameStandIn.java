// Stand-in for the host app's game module (host data "games").
package com.yy.standin;

import com.google.gson.reflect.TypeToken;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.base.bean.GameInfoSource;
import com.yy.hiyo.game.service.IGameInfoService;

import java.util.ArrayList;
import java.util.List;

public class GameStandIn implements IGameInfoService {
    private List<GameInfo> mGames;
    private final List<IGameDownloadListener> mListeners = new ArrayList<>();

    private List<GameInfo> games() {
        if (mGames == null) {
            List<GameInfo> list = HostData.get("games", new TypeToken<List<GameInfo>>() { }.getType());
            mGames = list == null ? new ArrayList<>() : list;
        }
        return mGames;
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        for (GameInfo game : games()) {
            if (game.getGid().equals(gid)) {
                return game;
            }
        }
        return null;
    }

    @Override
    public GameInfo getGameInfoByIdWithType(String gid, GameInfoSource source) {
        GameInfo game = getGameInfoByGid(gid);
        return game != null && game.isInVoiceRoom() ? game : null;
    }

    @Override
    public List<GameInfo> getInVoiceRoomGameInfoList() {
        List<GameInfo> list = new ArrayList<>();
        for (GameInfo game : games()) {
            if (game.isInVoiceRoom()) {
                list.add(game);
            }
        }
        return list;
    }

    @Override
    public List<GameInfo> getImGameList() {
        return new ArrayList<>(games());
    }

    @Override
    public boolean isGameValid(GameInfo info) {
        return info.isInstalled();
    }

    @Override
    public void downloadGame(GameInfo info) {
        YYTaskExecutor.postToMainThread(() -> {
            info.setInstalled(info.isDownloadable());
            for (IGameDownloadListener l : new ArrayList<>(mListeners)) {
                if (info.isInstalled()) {
                    l.onDownloadSucceed(info);
                } else {
                    l.onDownloadFailed(info);
                }
            }
        });
    }

    @Override
    public void addGameDownloadListener(IGameDownloadListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeGameDownloadListener(IGameDownloadListener listener) {
        mListeners.remove(listener);
    }
}
