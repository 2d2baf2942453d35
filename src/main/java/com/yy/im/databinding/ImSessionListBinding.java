package com.yy.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.R;
import com.yy.im.ui.adapter.ChatSessionAdapter;

/**
 * Data-binding class for the R.layout.im_session_list layout: the session list and the adapter
 * bound to it.
 */
public abstract class ImSessionListBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshListView lvSession;

  @Bindable
  protected ChatSessionAdapter mAdapter;

  protected ImSessionListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshListView lvSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lvSession = lvSession;
  }

  /** Implemented by the concrete binding; the adapter ends up installed on lvSession. */
  public abstract void setAdapter(@Nullable ChatSessionAdapter adapter);

  @Nullable
  public ChatSessionAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static ImSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.im_session_list, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  public static ImSessionListBinding bind(@NonNull View view) {
    return (ImSessionListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.im_session_list);
  }
}
