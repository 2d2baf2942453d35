// Stand-in for multitype v3's one-to-many step 1: the binders one item class may use.
package me.drakeet.multitype;

public interface OneToManyFlow<T> {
    OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders);
}
