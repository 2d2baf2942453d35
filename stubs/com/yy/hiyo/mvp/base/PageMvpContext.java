// Stand-in for the host app's MVP page context: one view model per class.
package com.yy.hiyo.mvp.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PageMvpContext implements IMvpContext {
    private final Context mContext;
    private final String mName;
    private final Map<Class<?>, BaseViewModel<?>> mViewModels = new LinkedHashMap<>();

    public PageMvpContext(Context context, String name) {
        mContext = context;
        mName = name;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T extends BaseViewModel<?>> T getViewModel(Class<T> clazz) {
        T vm = (T) mViewModels.get(clazz);
        if (vm == null) {
            try {
                vm = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(mName + ": cannot create " + clazz.getName(), e);
            }
            mViewModels.put(clazz, vm);
            ((BaseViewModel) vm).onInit(this);
        }
        return vm;
    }

    public void onDestroy() {
        for (BaseViewModel<?> vm : new ArrayList<>(mViewModels.values())) {
            vm.onDestroy();
        }
        mViewModels.clear();
    }
}
