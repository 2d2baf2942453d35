// Stand-in for the host app's Kvo binder: binds every annotated method of one target to a single source at a time.
package com.yy.base.event.kvo.helper;

import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;

import java.lang.reflect.Method;

public class KvoBinder<T> {
    private final T mTarget;
    private KvoSource mSource;

    public KvoBinder(T target) {
        mTarget = target;
    }

    /** Drops the source bound before, then binds the target's methods whose sourceClass fits {@code source}. */
    public void singleBindSourceTo(KvoSource source) {
        if (mSource != null && mSource != source) {
            mSource.unbind(mTarget);
        }
        mSource = source;
        for (Method m : mTarget.getClass().getMethods()) {
            KvoMethodAnnotation ann = m.getAnnotation(KvoMethodAnnotation.class);
            if (ann != null && ann.sourceClass().isInstance(source)) {
                source.bind(mTarget, m);
            }
        }
    }
}
