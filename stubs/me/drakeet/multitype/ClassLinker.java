// Stand-in for multitype v3's class linker: picks the binder class for an item of a one-to-many registration.
package me.drakeet.multitype;

public interface ClassLinker<T> {
    Class<? extends ItemViewBinder<T, ?>> index(int position, T t);
}
