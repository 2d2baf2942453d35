// Stand-in for the host app's Kvo observer annotation: marks a method that a KvoSource event calls.
package com.yy.base.event.kvo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KvoMethodAnnotation {
    /** Event (usually field) name of the source. */
    String name();

    Class<?> sourceClass();

    /** 1 = called on the main thread; 0 = on the thread that fires. */
    int thread() default 0;
}
