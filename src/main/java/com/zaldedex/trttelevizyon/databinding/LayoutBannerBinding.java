/*
 * Exposes the banner image view of layout_banner, and builds the binding either by inflating that
 * layout or by attaching to a view already inflated from it. No bindable variable is declared, so
 * callers set the picture on imgBanner themselves. Every factory hands the default binding
 * component to the library helper.
 */
package com.zaldedex.trttelevizyon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldedex.trttelevizyon.R;

/**
 * Binding for layout_banner: a banner row image.
 */
@SuppressWarnings("unchecked")
public abstract class LayoutBannerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgBanner;

  protected LayoutBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBanner = imgBanner;
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout parameters and the returned view has
    // no parent.
    return ViewDataBinding.<LayoutBannerBinding>inflateInternal(inflater, R.layout.layout_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutBannerBinding>inflateInternal(inflater, R.layout.layout_banner, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Fails unless the view was inflated from layout_banner.
   */
  public static LayoutBannerBinding bind(@NonNull View view) {
    return (LayoutBannerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_banner);
  }
}
