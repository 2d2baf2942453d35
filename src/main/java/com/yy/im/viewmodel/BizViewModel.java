/*
 * Base for per-window view models. getVM keeps one instance per Activity and class, creating it by
 * reflection on the first request and injecting the service manager and dialog link manager then.
 * Later calls return the cached instance and ignore their sm and dlm arguments. Subclasses
 * override only the empty window hooks they need.
 */
package com.yy.im.viewmodel;

import android.app.Activity;

import com.yy.appbase.service.IServiceManager;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 业务 view model：每个 Activity 每个类一个实例，创建时注入服务与弹窗管理；窗口生命周期钩子默认不处理
 */
public abstract class BizViewModel {

    /**
     * Weak keys let an Activity's whole map of view models go once nothing else refers to that
     * Activity.
     */
    private static final Map<Activity, Map<Class<?>, BizViewModel>> sCache = new WeakHashMap<>();

    protected IServiceManager mServiceManager;
    protected DialogLinkManager mDialogLinkManager;

    @SuppressWarnings("unchecked")
    public static <T extends BizViewModel> T getVM(Activity activity, Class<T> clazz, IServiceManager sm,
                                                   DialogLinkManager dlm) {
        Map<Class<?>, BizViewModel> vms = sCache.get(activity);
        if (vms == null) {
            vms = new HashMap<>();
            sCache.put(activity, vms);
        }
        BizViewModel vm = vms.get(clazz);
        if (vm == null) {
            try {
                // Needs an accessible no-argument constructor, and any reflective failure becomes
                // IllegalArgumentException. The cast on return holds because each instance is
                // stored under its own class.
                vm = clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + clazz, e);
            }
            vm.mServiceManager = sm;
            vm.mDialogLinkManager = dlm;
            vms.put(clazz, vm);
        }
        return (T) vm;
    }

    public void onWindowAttach() {
    }

    public void onWindowDetach() {
    }

    public void onWindowShow() {
    }

    public void onWindowHide() {
    }
}
