// Stand-in for the host app's Kvo entry point: binds one annotated method of a target to a KvoSource.
package com.yy.base.event.kvo;

public class Kvo {
    /** Binds {@code target.methodName(KvoEventIntent)}, annotated with KvoMethodAnnotation, to {@code source}. */
    public static void addKvoBinding(Object source, Object target, String methodName) {
        if (!(source instanceof KvoSource)) {
            return;
        }
        try {
            ((KvoSource) source).bind(target, target.getClass().getMethod(methodName, KvoEventIntent.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("No Kvo method " + methodName + " on " + target.getClass(), e);
        }
    }
}
