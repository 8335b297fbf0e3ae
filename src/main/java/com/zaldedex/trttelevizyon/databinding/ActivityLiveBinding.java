/*
 * Typed handle to the live playback layout, holding its channel and player frames, retry view,
 * channel logo, root frame and top progress bar. It has no bindable variables, so callers obtain
 * it only through inflate or bind, and the concrete subclass supplies the views to the
 * constructor.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

public abstract class ActivityLiveBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout channelLayout;

  @NonNull
  public final View layoutRetry;

  @NonNull
  public final ImageView logoChannel;

  @NonNull
  public final FrameLayout playerLayout;

  @NonNull
  public final FrameLayout rootLay;

  @NonNull
  public final ProgressBar topProgress;

  /**
   * layoutRetry is held as a plain View, so callers get no widget-specific methods on it without a
   * cast.
   */
  protected ActivityLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout channelLayout, View layoutRetry, ImageView logoChannel,
      FrameLayout playerLayout, FrameLayout rootLay, ProgressBar topProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelLayout = channelLayout;
    this.layoutRetry = layoutRetry;
    this.logoChannel = logoChannel;
    this.playerLayout = playerLayout;
    this.rootLay = rootLay;
    this.topProgress = topProgress;
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_live through ViewDataBinding, which creates the matching concrete binding.
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is not attached to any container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLiveBinding>inflateInternal(inflater, R.layout.activity_live, null, false, component);
  }

  public static ActivityLiveBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLiveBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_live.
    return (ActivityLiveBinding)bind(component, view, R.layout.activity_live);
  }
}
