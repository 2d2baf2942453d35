// Stand-in for the host app's recyclable-view marker: a view whose detach ends the work bound to it.
package com.yy.base.memoryrecycle.views;

public interface IRecycleView {
}
