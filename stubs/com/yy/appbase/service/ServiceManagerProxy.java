// Stand-in for the host app's global access point to the service registry.
package com.yy.appbase.service;

public class ServiceManagerProxy {
    private static IServiceManager sServiceManager;

    public static void setup(IServiceManager serviceManager) {
        sServiceManager = serviceManager;
    }

    public static IServiceManager getInstance() {
        return sServiceManager;
    }

    public static IServiceManager getServiceManager() {
        return sServiceManager;
    }

    public static <T> T getService(Class<T> clazz) {
        return sServiceManager == null ? null : sServiceManager.getService(clazz);
    }
}
