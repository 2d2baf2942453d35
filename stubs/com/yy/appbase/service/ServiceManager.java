// Stand-in for the host app's service registry: one implementation per service interface.
package com.yy.appbase.service;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager implements IServiceManager {
    private final ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();

    @Override
    public <T> T getService(Class<T> clazz) {
        return clazz.cast(mServices.get(clazz));
    }

    @Override
    public <T> void setService(Class<T> clazz, T service) {
        mServices.put(clazz, service);
    }
}
