// Stand-in for the host app's service registry interface.
package com.yy.appbase.service;

public interface IServiceManager {
    <T> T getService(Class<T> clazz);

    <T> void setService(Class<T> clazz, T service);
}
