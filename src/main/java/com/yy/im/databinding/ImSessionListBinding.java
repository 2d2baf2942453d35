/*
 * Declares the binding for the session list layout. It holds the pull-to-refresh list view, which
 * the subclass finds and passes in, and the adapter variable the subclass installs on it.
 */
package com.yy.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.ui.adapter.ChatSessionAdapter;

/**
 * Data-binding class for the R.layout.im_session_list layout: the session list and the adapter
 * bound to it.
 */
public abstract class ImSessionListBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshListView lvSession;

  /**
   * Marked bindable so setAdapter can notify property observers of this binding when the adapter
   * changes.
   */
  @Bindable
  protected ChatSessionAdapter mAdapter;

  protected ImSessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView lvSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvSession = lvSession;
  }

  /** Implemented by the concrete binding; the adapter ends up installed on lvSession. */
  public abstract void setAdapter(@Nullable ChatSessionAdapter adapter);
}
