package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;
import com.zaldedex.trttelevizyon.network.models.show.Show;

/**
 * Binding for item_my_shows, showing the show image and a delete icon.
 */
@SuppressWarnings("unchecked")
public abstract class ItemMyShowsBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgShow;

  @Bindable
  protected Show mContent;

  /**
   * Views arrive from the subclass in the order imgDelete, then imgShow.
   */
  protected ItemMyShowsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgDelete, AppCompatImageView imgShow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgDelete = imgDelete;
    this.imgShow = imgShow;
  }

  /**
   * Drives the image and the content description in the implementation.
   */
  public abstract void setContent(@Nullable Show content);

  @Nullable
  public Show getContent() {
    return mContent;
  }

  /**
   * Same inflate entry points as the other item bindings, pointed at item_my_shows.
   */
  @NonNull
  public static ItemMyShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMyShowsBinding>inflateInternal(inflater, R.layout.item_my_shows, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMyShowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyShowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyShowsBinding>inflateInternal(inflater, R.layout.item_my_shows, null, false, component);
  }

  /**
   * Fails on views from other layouts, because the cast is checked at run time.
   */
  public static ItemMyShowsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyShowsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMyShowsBinding)bind(component, view, R.layout.item_my_shows);
  }
}
