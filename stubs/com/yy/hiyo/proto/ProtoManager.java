// Stand-in for the host app's RPC channel: requests are answered by the stand-in servers registered per request class.
package com.yy.hiyo.proto;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.proto.callback.IProtoCallback;

import java.util.concurrent.ConcurrentHashMap;

public class ProtoManager {
    /** A stand-in server: answers one request, or throws to report an error. */
    public interface Server<Q, R> {
        R answer(Q request) throws Exception;
    }

    private static final ProtoManager INSTANCE = new ProtoManager();
    private final ConcurrentHashMap<Class<?>, Server<?, ?>> mServers = new ConcurrentHashMap<>();

    public static ProtoManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSuccessCode(long code) {
        return code == 0;
    }

    public <Q> void registerServer(Class<Q> requestClass, Server<Q, ?> server) {
        mServers.put(requestClass, server);
    }

    @SuppressWarnings("unchecked")
    public <T> void sendRpc(Object request, IProtoCallback<T> callback) {
        Server<Object, Object> server = (Server<Object, Object>) mServers.get(request.getClass());
        YYTaskExecutor.postToMainThread(() -> {
            if (server == null) {
                callback.retryWhenError(false, "no server for " + request.getClass().getSimpleName(), -1);
                return;
            }
            try {
                callback.onResponse((T) server.answer(request), 0, "");
            } catch (Exception e) {
                callback.retryWhenError(false, String.valueOf(e.getMessage()), -1);
            }
        });
    }
}
