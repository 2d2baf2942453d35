// Stand-in for multitype v3's one-to-many step 2: how an item picks one of its binders.
package me.drakeet.multitype;

public interface OneToManyEndpoint<T> {
    void withClassLinker(ClassLinker<T> linker);
}
