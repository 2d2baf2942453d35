// Stand-in for the host app's Kvo source base: an object whose named events reach the methods bound to it.
package com.yy.base.event.kvo;

import com.yy.base.taskexecutor.YYTaskExecutor;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KvoSource {
    private final List<Binding> mBindings = new ArrayList<>();

    /** Tells every method bound to event {@code name} (subclasses assign their field first). */
    public void setValue(String name, Object newValue) {
        List<Binding> bindings;
        synchronized (mBindings) {
            bindings = new ArrayList<>(mBindings);
        }
        for (Binding b : bindings) {
            if (b.ann.name().equals(name)) {
                b.fire(this);
            }
        }
    }

    /** Binds {@code method} (annotated) of {@code target}; a field event is told its current value at once. */
    public void bind(Object target, Method method) {
        KvoMethodAnnotation ann = method.getAnnotation(KvoMethodAnnotation.class);
        Binding binding = new Binding(target, method, ann);
        synchronized (mBindings) {
            for (Binding b : mBindings) {
                if (b.target.get() == target && b.method.equals(method)) {
                    return;
                }
            }
            mBindings.add(binding);
        }
        try {
            getClass().getField(ann.name());
            binding.fire(this);
        } catch (NoSuchFieldException ignored) {
            // a pure event has no current value
        }
    }

    public void unbind(Object target) {
        synchronized (mBindings) {
            for (int i = mBindings.size() - 1; i >= 0; i--) {
                Object t = mBindings.get(i).target.get();
                if (t == null || t == target) {
                    mBindings.remove(i);
                }
            }
        }
    }

    private static final class Binding {
        final WeakReference<Object> target;
        final Method method;
        final KvoMethodAnnotation ann;

        Binding(Object target, Method method, KvoMethodAnnotation ann) {
            this.target = new WeakReference<>(target);
            this.method = method;
            this.ann = ann;
        }

        void fire(KvoSource source) {
            Runnable call = () -> {
                Object t = target.get();
                if (t == null) {
                    return;
                }
                try {
                    method.invoke(t, new KvoEventIntent(source));
                } catch (InvocationTargetException e) {
                    Throwable c = e.getCause();
                    if (c instanceof Error) {
                        throw (Error) c;
                    }
                    throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            };
            if (ann.thread() == 1 && !YYTaskExecutor.isMainThread()) {
                YYTaskExecutor.postToMainThread(call);
            } else {
                call.run();
            }
        }
    }
}
