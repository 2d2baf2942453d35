/*
 * Holds typed references to the views of the im_session_new_strange layout, one final field per
 * view, plus the ChatSession bound to that row. Instances come from the static inflate and bind
 * methods. Each of these goes through ViewDataBinding with this layout id, using either the
 * default binding component or one passed in. setData is left abstract for the concrete binding to
 * store the session and refresh the views, and getData reads the stored value back.
 */
package com.yy.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yy.base.imageloader.view.RecycleImageView;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.memoryrecycle.views.YYView;
import com.yy.hiyo.game.base.widget.GameDownloadingView;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.ui.widget.MutipleAvatarView;

public abstract class ImSessionNewStrangeBinding extends ViewDataBinding {
  @NonNull
  public final YYView div1;

  @NonNull
  public final GameDownloadingView gameDownloadView;

  @NonNull
  public final YYTextView isnsAge;

  @NonNull
  public final YYTextView isnsDist;

  @NonNull
  public final YYLinearLayout isnsMainContentLayout;

  @NonNull
  public final YYTextView isnsOfflineTime;

  @NonNull
  public final YYView isnsOnlineDivider;

  @NonNull
  public final YYLinearLayout isnsStrangeFromLayout;

  @NonNull
  public final YYTextView isnsZodiac;

  @NonNull
  public final MutipleAvatarView ivAvatar;

  @NonNull
  public final YYImageView ivOnlineState;

  @NonNull
  public final RecycleImageView ivSmallIcon;

  @NonNull
  public final YYTextView tvContent;

  @NonNull
  public final YYTextView tvName;

  @NonNull
  public final YYTextView tvTime;

  @NonNull
  public final YYTextView tvUnreadCounts;

  /**
   * Bound session, null until a session is set; this class only reads it through getData, and the
   * setData implementation writes it.
   */
  @Bindable
  protected ChatSession mData;

  /**
   * Takes views already found in the inflated layout; the three leading arguments go straight to
   * ViewDataBinding, and each view argument is stored in the field of the same name.
   */
  protected ImSessionNewStrangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      YYView div1, GameDownloadingView gameDownloadView, YYTextView isnsAge, YYTextView isnsDist,
      YYLinearLayout isnsMainContentLayout, YYTextView isnsOfflineTime, YYView isnsOnlineDivider,
      YYLinearLayout isnsStrangeFromLayout, YYTextView isnsZodiac, MutipleAvatarView ivAvatar,
      YYImageView ivOnlineState, RecycleImageView ivSmallIcon, YYTextView tvContent,
      YYTextView tvName, YYTextView tvTime, YYTextView tvUnreadCounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.div1 = div1;
    this.gameDownloadView = gameDownloadView;
    this.isnsAge = isnsAge;
    this.isnsDist = isnsDist;
    this.isnsMainContentLayout = isnsMainContentLayout;
    this.isnsOfflineTime = isnsOfflineTime;
    this.isnsOnlineDivider = isnsOnlineDivider;
    this.isnsStrangeFromLayout = isnsStrangeFromLayout;
    this.isnsZodiac = isnsZodiac;
    this.ivAvatar = ivAvatar;
    this.ivOnlineState = ivOnlineState;
    this.ivSmallIcon = ivSmallIcon;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUnreadCounts = tvUnreadCounts;
  }

  /**
   * Abstract; the subclass decides how a new session, or null, is stored and pushed to the views.
   */
  public abstract void setData(@Nullable ChatSession data);

  @Nullable
  public ChatSession getData() {
    return mData;
  }

  @NonNull
  public static ImSessionNewStrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so this equals calling the four-argument
    // form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ImSessionNewStrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root; with attachToRoot false, root only supplies layout params
    // and the returned root view is not yet added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.im_session_new_strange, root, attachToRoot, component);
  }

  @NonNull
  public static ImSessionNewStrangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ImSessionNewStrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the returned root view has no parent layout
    // params and the caller must add it.
    return ViewDataBinding.<ImSessionNewStrangeBinding>inflateInternal(inflater, R.layout.im_session_new_strange, null, false, component);
  }

  public static ImSessionNewStrangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ImSessionNewStrangeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating one; the binding is looked up by
    // this layout id.
    return (ImSessionNewStrangeBinding)bind(component, view, R.layout.im_session_new_strange);
  }
}
